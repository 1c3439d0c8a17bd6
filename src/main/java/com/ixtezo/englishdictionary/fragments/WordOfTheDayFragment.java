/*
 * Shows one dictionary word per calendar day with its definitions, and lets the user pick an
 * earlier day, hear the word and file it into bookmark folders. The shared calendar drives the
 * flow: onCreateView and the date picker both format it into tvDay and call getWordOfTheDay, which
 * maps the day to a stored or new random word id and reads the title. Definitions then load on a
 * background AsyncTask, and fillUI turns them into part-of-speech headers, numbered definitions,
 * highlighted samples and tappable synonym chips. The word, phonetic, id and first definition kept
 * in fields are what speakOut and the bookmark dialogs use. The folder dialogs chain into each
 * other and share one BookmarkAdapter field, so rename and delete redraw the list that is open.
 */
package com.ixtezo.englishdictionary.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.activities.DictActivity;
import com.ixtezo.englishdictionary.model.Bookmark;
import com.ixtezo.englishdictionary.model.BookmarkWord;
import com.ixtezo.englishdictionary.model.Dict;
import com.ixtezo.englishdictionary.model.Title;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import utils.Pref;
import utils.SqliteHelper;

/**
 * Text-to-speech is set up in onCreate, before any view exists, while the bound view fields are
 * only filled in onCreateView.
 */
public class WordOfTheDayFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_phonetic)
    TextView tvPhonetic;
    @BindView(R.id.imv_speak)
    View imvSpeak;
    @BindView(R.id.imv_bookmark)
    View btnBookmark;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_day)
    TextView tvDay;
    /**
     * Built once per fragment instance in onCreate and shut down in onDestroy.
     */
    TextToSpeech textToSpeech;
    /**
     * False until setTextToSpeechLanguage reports a usable English voice; speakOut refuses to
     * speak while it is false.
     */
    private boolean readySpeak;
    /**
     * Copies of the current title and its first definition; bookmarks and speech read these, not
     * the views.
     */
    private String word, shortMeaning, phonetic;
    private BookmarkAdapter bookmarkAdapter;
    private Random random;
    /**
     * Id of the word now shown, taken from the database row rather than the stored key, and
     * written into every bookmark entry.
     */
    private int wordid;
    /**
     * The day being shown; the picker changes only its date part and leaves the time of day as it
     * was.
     */
    Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever the init status, the callback goes straight to setting the language.
        textToSpeech = new TextToSpeech(getContext().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                setTextToSpeechLanguage();
            }
        });
        calendar = Calendar.getInstance();
    }

    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The month arrives zero-based, matching Calendar.MONTH, so it is stored without
            // adjustment.
            calendar.set(year, monthOfYear, dayOfMonth);
            setDateTimeDisplay();
            // The label is updated before the word, so the header shows the new day even while its
            // definitions are still loading.
            getWordOfTheDay();
        }

    };

    private void showDatePicker() {
        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so only today and past days can be chosen and ids
        // are stored only for those keys.
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        pickerDialog.show();
    }

    /**
     * The pick for each day is stored in Pref. Revisiting a day shows the same word, while a new
     * day gets a random id once. The key joins year, zero-based month and the day in two digits,
     * so no two days share a key.
     * -1 means no id has been stored for that key yet.
     */
    private void getWordOfTheDay() {
        // Example: 5 March 2024 gives year 2024, month 2 and day 05, so the key is
        // wordoftheday_2024205.
        String key = "wordoftheday_" + calendar.get(Calendar.YEAR)
                + calendar.get(Calendar.MONTH) + String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        int wordid = Pref.getInt(getContext(), key, -1);
        // First visit to this day: an id is drawn and saved at once, so later visits and restarts
        // reuse it.
        if (wordid == -1) {
            wordid = getRandomWordId();
            Pref.setInt(getContext(), key, wordid);
        }
        Title title = SqliteHelper.getInstance(getContext()).getWordById(wordid);
        this.wordid = title.id;
        this.word = title.title;
        this.phonetic = title.phonetic;
        // Cleared so that a bookmark made before the definitions arrive stores null, not the
        // meaning of the word shown before.
        this.shortMeaning = null;
        // Definitions load asynchronously; word and phonetic are already set, so fillUI can show
        // them along with the list.
        getDict(wordid);
    }

    private int getRandomWordId() {
        if (random == null) {
            random = new Random();
        }
        // nextInt gives 0 to 146624, so the id falls in 1 to 146625 inclusive; one Random is made
        // on the first call and then reused.
        return random.nextInt(146625) + 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_of_the_day, container, false);
        // Binding must come first, because setDateTimeDisplay and fillUI write to the bound views.
        ButterKnife.bind(this, view);
        imvSpeak.setOnClickListener(this);
        btnBookmark.setOnClickListener(this);
        // The calendar lives as long as the fragment, so a recreated view shows the day last
        // chosen rather than today.
        setDateTimeDisplay();
        getWordOfTheDay();
        return view;
    }

    private void setDateTimeDisplay() {
        // Reads the user's date pattern from the system settings; it may be null or empty.
        String format = Settings.System.getString(getContext().getContentResolver(), Settings.System.DATE_FORMAT);

        // A missing or empty pattern falls back to the locale's medium date style; otherwise the
        // pattern is used as given.
        DateFormat dateFormat = TextUtils.isEmpty(format) ? android.text.format.DateFormat.getMediumDateFormat(getContext().getApplicationContext()) : new SimpleDateFormat(format);

        tvDay.setText(dateFormat.format(calendar.getTime()));
        // Tapping the date label opens the picker; the listener is set again on each redraw.
        tvDay.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_speak:
                speakOut();
                break;
            case R.id.tv_day:
                showDatePicker();
                break;
            case R.id.imv_bookmark:
                // false opens the folder list without adding the word anywhere; entries are
                // written only from the check boxes.
                showAddToBookmark(false);
                break;
        }
    }


    private void speakOut() {
        if (!readySpeak) {
            Toast.makeText(getContext(), "Text to Speech not ready", Toast.LENGTH_LONG).show();
            return;
        }
        String utteranceId = UUID.randomUUID().toString();
        // QUEUE_FLUSH drops anything still being spoken, so repeated taps don't pile up; each call
        // gets a new random utterance id.
        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    private void getDict(int wordid) {
        new AsyncTask<Integer, Void, List<Dict>>() {

            // Runs off the UI thread; the id is the one passed to execute.
            @Override
            protected List<Dict> doInBackground(Integer... integers) {
                // Expects at least one definition.
                return SqliteHelper.getInstance(getContext()).getDict(integers[0]);
            }

            @Override
            protected void onPostExecute(List<Dict> dicts) {
                // The first definition becomes shortMeaning, which is stored with any bookmark of
                // this word. It is set here, on the UI thread, as this word's definitions show.
                shortMeaning = dicts.get(0).definition;
                // Drawing is skipped when the fragment was detached while the query ran, since
                // there is then no context to inflate rows with.
                if (getContext() != null)
                    fillUI(dicts);
                super.onPostExecute(dicts);
            }
        }.execute(wordid);
    }

    private void fillUI(List<Dict> dicts) {
        tvWord.setText(word);
        if (phonetic != null && !phonetic.isEmpty()) {
            tvPhonetic.setVisibility(View.VISIBLE);
            tvPhonetic.setText(phonetic);
        } else {
            tvPhonetic.setVisibility(View.GONE);
        }
        // Removes the previous word's headers and definitions before rebuilding.
        rootLayout.removeAllViews();
        String pos = null;
        int index = 0;
        for (Dict dict : dicts) {
            // A header is added whenever pos differs from the previous definition's, and numbering
            // restarts at 1. Example: pos n, n, v gives header n, 1, 2, header v, 1; an order n,
            // v, n would show the n header twice.
            if (pos == null || !pos.equals(dict.pos)) {
                pos = dict.pos;
                TextView tvPos = (TextView) getLayoutInflater().inflate(R.layout.part_of_speech_title, null);
                tvPos.setText(Dict.getPartOfSpeechName(pos));
                rootLayout.addView(tvPos);
                index = 1;
            }
            ConstraintLayout layout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.definition, null);
            TextView textView = layout.findViewById(R.id.tv_num);
            // Concatenation makes a string, because setText with a bare int would treat it as a
            // string resource id.
            textView.setText(index + "");
            index++;
            textView = layout.findViewById(R.id.tv_definition);
            textView.setText(dict.definition);
            textView = layout.findViewById(R.id.tv_example);
            // Samples are joined with <br>, each one wrapped in quotes, and parsed as HTML so the
            // bold tags from getHighlightSample render.
            if (dict.samples != null && !dict.samples.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                int i = 0;
                for (String sample : dict.samples) {
                    // There is no break before the first sample, so two samples give exactly one
                    // break.
                    if (i != 0)
                        sb.append("<br>");
                    sb.append("\"").append(getHighlightSample(sample, dict.synonyms)).append("\"");
                    i++;
                }
                String example = sb.toString();
                // Android N and later take a mode flag; the one-argument form is used on older
                // releases, which lack the flag overload.
                final Spanned tStr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(example, Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(example);
                textView.setText(tStr);
            } else {
                textView.setVisibility(View.GONE);
            }
            rootLayout.addView(layout);
            if (dict.synonyms != null && !dict.synonyms.isEmpty()) {
                // Each definition that has synonyms gets its own list and adapter, placed inside
                // that definition's frame.
                final ViewGroup synonymsGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.synonyms_group, null);
                RecyclerView rec = synonymsGroup.findViewById(R.id.rec_synonyms);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
                // Row direction with FLEX_START lays the synonym chips out left to right from the
                // start edge.
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rec.setLayoutManager(flexboxLayoutManager);
                SynonymAdapter adapter = new SynonymAdapter(dict.synonyms);
                rec.setAdapter(adapter);
                FrameLayout synonymsLayout = layout.findViewById(R.id.frame_synonyms);
                synonymsLayout.addView(synonymsGroup);
            }
        }
        // Returns the scroll position to the top, so a new word starts from its heading.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private String getHighlightSample(String text, List<String> synonyms) {
        text = text.replace(word, "<b>" + word + "</b>");
        if (synonyms != null && !synonyms.isEmpty()) {
            for (String synonym : synonyms) {
                text = text.replace(synonym, "<b>" + synonym + "</b>");
            }
        }
        return text;
    }

    public class SynonymAdapter extends RecyclerView.Adapter<SynonymAdapter.ViewHolder> {
        private List<String> mDataset;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            // each data item is just a string in this case
            public TextView mTextView;

            public ViewHolder(TextView v) {
                super(v);
                mTextView = v;
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public SynonymAdapter(List<String> myDataset) {
            mDataset = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public SynonymAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.synonyms_item, parent, false);

            return new ViewHolder(tv);


        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            holder.mTextView.setText(mDataset.get(position));
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The synonym is looked up when tapped, not when bound; if no word row
                    // matches, the tap does nothing.
                    Title title = SqliteHelper.getInstance(getContext()).getSynonymWord(mDataset.get(position));
                    if (title != null) {
                        Intent intent = new Intent(getContext(), DictActivity.class);

                        // Passes the id, headword and phonetic under these keys for DictActivity
                        // to read.
                        intent.putExtra("word_id", title.id);
                        intent.putExtra("word", title.title);
                        intent.putExtra("phonetic", title.phonetic);
                        startActivity(intent);
                    }
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    private void setTextToSpeechLanguage() {
        Locale locale = Locale.ENGLISH;

        // setLanguage returns a status code, and only the two failure codes below turn speech off.
        int result = textToSpeech.setLanguage(locale);

        if (result == TextToSpeech.LANG_MISSING_DATA) {
            readySpeak = false;
            Toast.makeText(getContext(), "Missing language data", Toast.LENGTH_SHORT).show();
        } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
            readySpeak = false;
            Toast.makeText(getContext(), "Language not supported", Toast.LENGTH_SHORT).show();
        } else {
            readySpeak = true;
        }
    }

    private void showAddToBookmark(boolean isNew) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_add_bookmark);
        // Full width and 65% of the screen height: on a screen 2000 pixels tall the dialog is 1300
        // pixels high.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.65));
        RecyclerView list = dialog.findViewById(R.id.rec_bookmark_folder);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        list.setLayoutManager(layout);
        // Folders are read fresh from the database each time the dialog opens.
        List<Bookmark> data = SqliteHelper.getInstance(getContext()).getBookmarks();
        if (isNew) {
            // isNew is true only right after a folder was created. The word is then filed into the
            // first folder getBookmarks returns, before the adapter binds, so that row's check box
            // reads as checked on its first lookup.
            BookmarkWord bookmarkWord = new BookmarkWord(wordid, data.get(0).id, word, shortMeaning, phonetic);
            SqliteHelper.getInstance(getContext()).setBookmarkData(bookmarkWord);
        }
        // Replaces the shared adapter field, so rename and delete act on the list now on screen.
        bookmarkAdapter = new BookmarkAdapter(data);
        list.setAdapter(bookmarkAdapter);
        View btnCreateFolder = dialog.findViewById(R.id.tv_create_folder);
        btnCreateFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The folder list closes here; the create dialog reopens it when it finishes or is
                // cancelled.
                dialog.dismiss();
                showCreateNewBookmarkFolder();

            }
        });
        dialog.show();
    }

    private void showCreateNewBookmarkFolder() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_create_bookmark_folder);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edtCreateFolder = dialog.findViewById(R.id.edt_create);
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAddToBookmark(false);
            }
        });
        View btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String folderName = edtCreateFolder.getText().toString();
                // Only an empty field is rejected, and then the dialog stays open; otherwise the
                // folder is created and the list reopens with the word filed into the first
                // folder.
                if (!folderName.isEmpty()) {
                    SqliteHelper.getInstance(getContext()).createBookmark(folderName);
                    dialog.dismiss();
                    showAddToBookmark(true);
                }

            }
        });
        dialog.show();
        // Focus comes first, then the input mode, so the keyboard opens on the name field as soon
        // as the dialog shows.
        edtCreateFolder.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Opens on top of the folder list, which stays open underneath; Cancel closes only this
     * dialog.
     */
    private void showRenameBookmarkFolder(final Bookmark data, String curName) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_rename_bookmark_folder);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edtCreateFolder = dialog.findViewById(R.id.edt_create);
        edtCreateFolder.setText(curName);
        edtCreateFolder.setSelection(curName.length());
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        View btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String folderName = edtCreateFolder.getText().toString();
                if (!folderName.isEmpty()) {
                    SqliteHelper.getInstance(getContext()).renameBookmark(data.id, folderName);
                    // The Bookmark object is changed in place, the same one the adapter holds, so
                    // redrawing its row shows the new name without a reload.
                    data.name = folderName;
                    if (bookmarkAdapter != null) {
                        bookmarkAdapter.update(data);
                    }
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
        edtCreateFolder.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {
        private List<Bookmark> mDataset;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;

            @BindView(R.id.imv_edit)
            View imvEdit;
            @BindView(R.id.imv_remove)
            View imvRemove;
            @BindView(R.id.cb_bookmark)
            CheckBox cbBookmark;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public BookmarkAdapter(List<Bookmark> myDataset) {
            mDataset = myDataset;
        }

        public void update(Bookmark data) {
            // The row is found with indexOf, which matches through Bookmark's equals.
            notifyItemChanged(mDataset.indexOf(data));
        }

        /**
         * Deletes the folder and its words from the database and this list, and redraws all rows.
         */
        public void delete(Bookmark data) {
            SqliteHelper.getInstance(getContext()).deleteBookmark(data.id);
            mDataset.remove(data);
            notifyDataSetChanged();
        }

        // Create new views (invoked by the layout manager)
        @Override
        public BookmarkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookmark_dialog_item, parent, false);

            return new ViewHolder(v);
        }


       @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final Bookmark data = mDataset.get(position);
            holder.tvTitle.setText(data.name);
            // The listener is attached before setChecked below. isPressed lets only a user's tap
            // write to the database, so the check set in code during binding or recycling causes
            // no insert or delete.
            holder.cbBookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.isPressed()) {
                        // Keeps the cached state in step with the database, so a rebind shows the
                        // tapped value.
                        data.isBookmarked = b;
                        if (b) {

                            // The entry uses the word's current fields; shortMeaning is still null
                            // if the definitions have not loaded yet.
                            BookmarkWord bookmarkWord = new BookmarkWord(wordid, data.id, word, shortMeaning, phonetic);
                            SqliteHelper.getInstance(getContext()).setBookmarkData(bookmarkWord);
                        } else {
                            SqliteHelper.getInstance(getContext()).deleteBookmarkData(wordid, data.id);
                        }
                    }
                }
            });
           // isBookmarked is a Boolean where null means not yet looked up; the database is asked
           // once per folder per dialog, and the answer is cached on the object.
           if(data.isBookmarked==null){
               data.isBookmarked = SqliteHelper.getInstance(getContext()).isBookmarked(wordid, data.id);
           }
            holder.cbBookmark.setChecked(data.isBookmarked);

            holder.imvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRenameBookmarkFolder(data, data.name);
                }
            });
            holder.imvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting asks for confirmation first; No just closes the alert.
                    new AlertDialog.Builder(getContext())
                            .setMessage("Are you sure you want to delete \"" + data.name + "\"")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (bookmarkAdapter != null) {
                                        // Goes through the shared field, which holds the adapter
                                        // of the list most recently opened.
                                        bookmarkAdapter.delete(data);
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public void insert(Bookmark data) {
            // Adds the folder at position 0; the range change rebinds every row, since each one's
            // position has shifted.
            mDataset.add(0, data);
            notifyItemInserted(0);
            notifyItemRangeChanged(0, getItemCount());
        }
    }
}
