/*
 * Runs the dictionary screen. Typed text, a cleared field or a voice result calls search, which
 * fills SearchAdapter from SqliteHelper. Tapping a row calls showWord, which reads the definitions
 * on an AsyncTask and passes them to fillUI on the main thread. The fields wordid, word, phonetic
 * and shortMeaning hold the word on screen. speakOut, the folder dialogs and BookmarkAdapter's
 * checkboxes read and save these fields, so showWord must have set them first. The folder list
 * dialog and the folder name dialog open each other, and only one of them shows at a time.
 */
package com.ixtezo.englishdictionary.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.model.Bookmark;
import com.ixtezo.englishdictionary.model.BookmarkWord;
import com.ixtezo.englishdictionary.model.Dict;
import com.ixtezo.englishdictionary.model.HistoryWord;
import com.ixtezo.englishdictionary.model.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import utils.SqliteHelper;

/**
 * The dictionary: searches words by prefix (by typing or by voice), lists the look-up history
 * while the search field is empty, and shows a word's definitions, which can be spoken or saved
 * to bookmark folders. Opened with the extras word_id, word and phonetic, it shows that word.
 */
public class DictActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches, so the speech recognizer's reply is told apart
     * from any other result.
     */
    private static final int REQUEST_SPEECH = 100;

    /**
     * Container that fillUI empties and refills with part-of-speech headings and definition rows
     * each time a word is shown.
     */
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recycler_search)
    RecyclerView recSearch;
    /**
     * Search panel over the word view: search makes it visible and showWord hides it, so the list
     * and the word view take turns.
     */
    @BindView(R.id.layout_search)
    View layoutSearch;
    /**
     * Set visible by search only when a non-empty query matched nothing.
     */
    @BindView(R.id.tv_no_result)
    View tvNoResult;
    @BindView(R.id.imv_speech)
    ImageView imvSpeech;
    @BindView(R.id.imv_clear_search)
    ImageView imvClearSearch;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_phonetic)
    TextView tvPhonetic;
    @BindView(R.id.imv_speak)
    View imvSpeak;
    @BindView(R.id.imv_back)
    View imvBack;
    /**
     * Visible from the start of showWord until its definitions arrive in onPostExecute.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.imv_bookmark)
    View btnBookmark;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Created in onCreate and shut down in onDestroy; speakOut uses it only after readySpeak has
     * turned true.
     */
    TextToSpeech textToSpeech;
    /**
     * Written only by setTextToSpeechLanguage from the onInit callback and false until then, so a
     * tap that comes too early shows a toast instead of speaking.
     */
    private boolean readySpeak;
    /**
     * The word on screen, written by showWord; bookmark rows are saved and checked under this id.
     */
    private int wordid;
    /**
     * showWord resets shortMeaning to null, and onPostExecute sets it to the first definition. A
     * bookmark saved before loading ends therefore stores a null meaning rather than the previous
     * word's meaning.
     */
    private String word, shortMeaning, phonetic;
    private SearchAdapter searchAdapter;
    /**
     * Adapter of the most recent folder list dialog, kept so that a rename in showFolderNameDialog
     * can refresh its rows.
     */
    private BookmarkAdapter bookmarkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict);
        ButterKnife.bind(this);
        // The engine starts up asynchronously, so the language is set only from onInit; this is
        // why readySpeak starts out false.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                setTextToSpeechLanguage();
            }
        });
        imvSpeech.setOnClickListener(this);
        imvClearSearch.setOnClickListener(this);
        imvSpeak.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        btnBookmark.setOnClickListener(this);

        recSearch.setLayoutManager(new LinearLayoutManager(this));
        recSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchAdapter = new SearchAdapter();
        recSearch.setAdapter(searchAdapter);
        // Every edit reaches afterTextChanged and reruns search, including setText from the clear
        // button or from a voice result, so those paths need no search call of their own.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());

        // -1 means no word was passed. An intent carrying word_id, such as one from a synonym tap,
        // opens that word directly; otherwise the history list is shown.
        int id = getIntent().getIntExtra("word_id", -1);
        if (id != -1) {
            showWord(id, getIntent().getStringExtra("word"), getIntent().getStringExtra("phonetic"));
        } else {
            search("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_speech:
                startSpeechToText();
                break;
            case R.id.imv_clear_search:
                // Clearing the field fires the TextWatcher with an empty string, which brings the
                // history back.
                edtSearch.setText("");
                break;
            case R.id.imv_speak:
                speakOut();
                break;
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_bookmark:
                // false: the dialog only lists folders, and nothing is saved until a checkbox is
                // tapped or a folder is created.
                showAddToBookmark(false);
                break;
        }
    }

    /**
     * Lists the words that start with text, or the history, newest first, while text is empty.
     * "No result" shows only for a search that finds nothing.
     */
    private void search(String text) {
        // Any search, even an empty one, shows the list again over the word view.
        layoutSearch.setVisibility(View.VISIBLE);
        SqliteHelper helper = SqliteHelper.getInstance(this);
        List<HistoryWord> rows = new ArrayList<>();
        if (text.isEmpty()) {
            // History rows carry their saved meanings. Search hits below get a null meaning, which
            // SearchAdapter uses to hide the meaning line.
            rows.addAll(helper.getHistories());
        } else {
            for (Title title : helper.searchWords(text)) {
                rows.add(new HistoryWord(title.id, title.title, null, title.phonetic));
            }
        }
        searchAdapter.setData(rows);
        // Example: an empty query with no history gives an empty list and no message, while a
        // query with no match shows the message.
        tvNoResult.setVisibility(rows.isEmpty() && !text.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void startSpeechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model with the English locale; the reply comes back to onActivityResult under
        // REQUEST_SPEECH.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toString());
        try {
            // A device without a recognizer activity throws ActivityNotFoundException, which is
            // caught and shown as a toast so the screen stays open.
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Speech recognition not supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The recognizer's first result goes into the search field, which searches it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                edtSearch.setText(results.get(0));
                // The cursor moves to the end so that further typing adds to the recognized text.
                edtSearch.setSelection(edtSearch.length());
            }
        }
    }

    /**
     * Hides the search list and loads the word's definitions off the UI thread. The look-up is
     * saved to the history with the first definition as its meaning.
     */
    private void showWord(int id, String word, String phonetic) {
        layoutSearch.setVisibility(View.GONE);
        // The fields are set before the task starts, so the speaker and the folder dialogs refer
        // to the new word even while its definitions are loading.
        this.wordid = id;
        this.word = word;
        this.phonetic = phonetic;
        this.shortMeaning = null;
        progress.setVisibility(View.VISIBLE);
        // The database read and the history insert run on the task's worker thread; only
        // onPostExecute touches views.
        new AsyncTask<Integer, Void, List<Dict>>() {

            @Override
            protected List<Dict> doInBackground(Integer... integers) {
                SqliteHelper helper = SqliteHelper.getInstance(DictActivity.this);
                // integers[0] is the id passed to execute(id) below.
                List<Dict> dict = helper.getDict(integers[0]);
                helper.insertHistory(new HistoryWord(integers[0], DictActivity.this.word, dict.get(0).definition, DictActivity.this.phonetic));
                return dict;
            }

            @Override
            protected void onPostExecute(List<Dict> dicts) {
                // shortMeaning is set even when the activity is finishing; only the view update is
                // skipped.
                shortMeaning = dicts.get(0).definition;
                progress.setVisibility(View.GONE);
                if (!isFinishing())
                    fillUI(dicts);
            }
        }.execute(id);
    }

    /**
     * Shows the definitions as WordOfTheDayFragment does: a heading whenever the part of speech
     * changes, senses numbered from 1 under each heading, samples with the word and its synonyms
     * in bold, and synonym chips.
     */
    private void fillUI(List<Dict> dicts) {
        tvWord.setText(word);
        // A null or empty phonetic hides the line, so no blank row is left under the word.
        if (phonetic != null && !phonetic.isEmpty()) {
            tvPhonetic.setVisibility(View.VISIBLE);
            tvPhonetic.setText(phonetic);
        } else {
            tvPhonetic.setVisibility(View.GONE);
        }
        // Views from an earlier word are removed first, because showWord can run many times in one
        // activity, for example from repeated searches.
        rootLayout.removeAllViews();
        String pos = null;
        int index = 0;
        for (Dict dict : dicts) {
            // A heading is added whenever pos differs from the previous entry, so entries must
            // arrive grouped by part of speech. Example: pos n, n, v, n gives heading n with
            // senses 1 and 2, heading v with 1, then a second heading n with 1.
            if (pos == null || !pos.equals(dict.pos)) {
                pos = dict.pos;
                TextView tvPos = (TextView) getLayoutInflater().inflate(R.layout.part_of_speech_title, null);
                tvPos.setText(Dict.getPartOfSpeechName(pos));
                rootLayout.addView(tvPos);
                // Numbering restarts at 1 under each new heading.
                index = 1;
            }
            ConstraintLayout layout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.definition, null);
            TextView textView = layout.findViewById(R.id.tv_num);
            textView.setText(index + "");
            index++;
            textView = layout.findViewById(R.id.tv_definition);
            textView.setText(dict.definition);
            textView = layout.findViewById(R.id.tv_example);
            if (dict.samples != null && !dict.samples.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (String sample : dict.samples) {
                    // Samples are joined with <br> and each is wrapped in quotes, so two samples
                    // show as two quoted lines.
                    if (sb.length() != 0)
                        sb.append("<br>");
                    sb.append("\"").append(getHighlightSample(sample, dict.synonyms)).append("\"");
                }
                // From API 24 (N) the overload with flags is used; earlier releases only have the
                // one-argument fromHtml.
                final Spanned tStr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(sb.toString());
                textView.setText(tStr);
            } else {
                textView.setVisibility(View.GONE);
            }
            rootLayout.addView(layout);
            // The chips wrap across rows from the left through FlexboxLayoutManager and are placed
            // inside this definition's frame_synonyms.
            if (dict.synonyms != null && !dict.synonyms.isEmpty()) {
                ViewGroup synonymsGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.synonyms_group, null);
                RecyclerView rec = synonymsGroup.findViewById(R.id.rec_synonyms);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rec.setLayoutManager(flexboxLayoutManager);
                rec.setAdapter(new SynonymAdapter(dict.synonyms));
                FrameLayout synonymsLayout = layout.findViewById(R.id.frame_synonyms);
                synonymsLayout.addView(synonymsGroup);
            }
        }
        // Scrolls back to the top, because the view may still be scrolled down from the previous
        // word.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Wraps each occurrence of the shown word, then of each synonym, in <b> tags for
     * Html.fromHtml. Matching is plain case-sensitive substring replacement: for word "dog", "Dog"
     * stays plain while "dogs" gets its "dog" part bolded.
     */
    private String getHighlightSample(String text, List<String> synonyms) {
        text = text.replace(word, "<b>" + word + "</b>");
        if (synonyms != null) {
            for (String synonym : synonyms) {
                text = text.replace(synonym, "<b>" + synonym + "</b>");
            }
        }
        return text;
    }

    private void speakOut() {
        if (!readySpeak) {
            Toast.makeText(this, "Text to Speech not ready", Toast.LENGTH_LONG).show();
            return;
        }
        // QUEUE_FLUSH stops any utterance still playing; a random UUID serves as the utterance id.
        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString());
    }

    /**
     * Any result other than missing data or an unsupported language marks the engine ready, for
     * example LANG_AVAILABLE.
     */
    private void setTextToSpeechLanguage() {
        int result = textToSpeech.setLanguage(Locale.ENGLISH);
        if (result == TextToSpeech.LANG_MISSING_DATA) {
            readySpeak = false;
            Toast.makeText(this, "Missing language data", Toast.LENGTH_SHORT).show();
        } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
            readySpeak = false;
            Toast.makeText(this, "Language not supported", Toast.LENGTH_SHORT).show();
        } else {
            readySpeak = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine created in onCreate.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Search results and history rows; picking one shows that word.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 before the first search; setData swaps in the
         * caller's list reference.
         */
        private List<HistoryWord> mDataset = new ArrayList<>();

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvMeaning;

            public ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_title);
                tvMeaning = view.findViewById(R.id.tv_meaning);
            }
        }

        public void setData(List<HistoryWord> data) {
            mDataset = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final HistoryWord w = mDataset.get(position);
            holder.tvTitle.setText(w.title);
            holder.tvMeaning.setText(w.meaning);
            // A null meaning marks a search hit rather than a history row, and its line is hidden.
            holder.tvMeaning.setVisibility(w.meaning == null ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays in this activity: showWord hides the list and loads the word in place.
                    showWord(w.wordId, w.title, w.phonetic);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * A definition's synonyms; tapping one opens DictActivity on it.
     */
    public class SynonymAdapter extends RecyclerView.Adapter<SynonymAdapter.ViewHolder> {
        private List<String> mDataset;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;

            public ViewHolder(TextView v) {
                super(v);
                mTextView = v;
            }
        }

        public SynonymAdapter(List<String> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.synonyms_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mTextView.setText(mDataset.get(position));
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The synonym is looked up by its text, and nothing happens when no entry
                    // matches. A match opens a new DictActivity on top of this one, with the three
                    // extras that onCreate reads.
                    Title title = SqliteHelper.getInstance(DictActivity.this).getSynonymWord(mDataset.get(position));
                    if (title != null) {
                        Intent intent = new Intent(DictActivity.this, DictActivity.class);
                        intent.putExtra("word_id", title.id);
                        intent.putExtra("word", title.title);
                        intent.putExtra("phonetic", title.phonetic);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * The folder dialog, as in WordOfTheDayFragment: a checkbox per folder saves or removes the
     * word. When isNew is true the word is first saved into the newest folder.
     */
    private void showAddToBookmark(boolean isNew) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_bookmark);
        // Height is 65% of the screen height, for example 1300 px on a display 2000 px tall.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.65));
        RecyclerView list = dialog.findViewById(R.id.rec_bookmark_folder);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list.setLayoutManager(new LinearLayoutManager(this));
        // getBookmarks is read before the save below, so when isNew is true index 0 must be the
        // folder just created.
        List<Bookmark> data = SqliteHelper.getInstance(this).getBookmarks();
        if (isNew) {
            SqliteHelper.getInstance(this).setBookmarkData(new BookmarkWord(wordid, data.get(0).id, word, shortMeaning, phonetic));
        }
        // The adapter is built after the save, so the new folder's checkbox looks itself up as
        // bookmarked when first bound.
        bookmarkAdapter = new BookmarkAdapter(data);
        list.setAdapter(bookmarkAdapter);
        dialog.findViewById(R.id.tv_create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list dialog closes before the name dialog opens. Both cancel and OK of a
                // create reopen a list dialog, so the two never show together.
                dialog.dismiss();
                showFolderNameDialog(null);
            }
        });
        dialog.show();
    }

    /**
     * Asks for a folder name: with no folder given it creates one and saves the word in it,
     * otherwise it renames that folder. An empty name leaves the dialog open.
     */
    private void showFolderNameDialog(final Bookmark folder) {
        final Dialog dialog = new Dialog(this);
        // Both layouts must contain edt_create, btn_cancel and btn_ok, since the code below looks
        // them up in either case.
        dialog.setContentView(folder == null ? R.layout.dialog_create_bookmark_folder : R.layout.dialog_rename_bookmark_folder);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edtName = dialog.findViewById(R.id.edt_create);
        if (folder != null) {
            edtName.setText(folder.name);
            // A rename starts from the current name with the cursor at its end.
            edtName.setSelection(folder.name.length());
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancelling a create returns to the folder list. Cancelling a rename only closes
                // this dialog, because the list dialog that opened it is still showing.
                if (folder == null) {
                    showAddToBookmark(false);
                }
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edtName.getText().toString();
                // Returns without dismissing, so the user can type again; the text is not trimmed,
                // so a name of spaces is accepted.
                if (name.isEmpty()) {
                    return;
                }
                dialog.dismiss();
                if (folder == null) {
                    SqliteHelper.getInstance(DictActivity.this).createBookmark(name);
                    // true, so the list reopens with the word already saved in the new folder.
                    showAddToBookmark(true);
                } else {
                    SqliteHelper.getInstance(DictActivity.this).renameBookmark(folder.id, name);
                    // Updating the Bookmark object held in the adapter's list lets the refresh
                    // show the new name without reloading from the database.
                    folder.name = name;
                    bookmarkAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
        // Focus and SOFT_INPUT_STATE_ALWAYS_VISIBLE are set after show, so the keyboard opens
        // along with the dialog.
        edtName.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Folder rows of the dialog: the checkbox saves or removes the word, rename, and delete after
     * a confirm.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {
        /**
         * The list from getBookmarks; deletes remove entries from it directly.
         */
        private List<Bookmark> mDataset;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            CheckBox cbBookmark;
            View imvEdit;
            View imvRemove;

            public ViewHolder(View v) {
                super(v);
                tvTitle = v.findViewById(R.id.tv_title);
                cbBookmark = v.findViewById(R.id.cb_bookmark);
                imvEdit = v.findViewById(R.id.imv_edit);
                imvRemove = v.findViewById(R.id.imv_remove);
            }
        }

        public BookmarkAdapter(List<Bookmark> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Bookmark data = mDataset.get(position);
            holder.tvTitle.setText(data.name);
            // Only a user tap writes; setChecked below, also run when a row is recycled, does not.
            holder.cbBookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.isPressed()) {
                        // The cached flag is updated together with the write, so a rebind shows
                        // the new state without querying again.
                        data.isBookmarked = b;
                        if (b) {
                            SqliteHelper.getInstance(DictActivity.this).setBookmarkData(new BookmarkWord(wordid, data.id, word, shortMeaning, phonetic));
                        } else {
                            SqliteHelper.getInstance(DictActivity.this).deleteBookmarkData(wordid, data.id);
                        }
                    }
                }
            });
            // null means not looked up yet: the database is asked once per folder and the answer
            // is cached on the Bookmark object.
            if (data.isBookmarked == null) {
                data.isBookmarked = SqliteHelper.getInstance(DictActivity.this).isBookmarked(wordid, data.id);
            }
            holder.cbBookmark.setChecked(data.isBookmarked);
            holder.imvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rename dialog opens over this list, and its OK refreshes rows through
                    // bookmarkAdapter.
                    showFolderNameDialog(data);
                }
            });
            holder.imvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(DictActivity.this)
                            .setMessage("Are you sure you want to delete \"" + data.name + "\"")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The folder is deleted from the database, then the same
                                    // object is removed from this list and the rows are redrawn.
                                    SqliteHelper.getInstance(DictActivity.this).deleteBookmark(data.id);
                                    mDataset.remove(data);
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }
}
