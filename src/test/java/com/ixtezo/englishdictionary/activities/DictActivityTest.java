/*
 * Drives the dictionary screen under Robolectric. Each test opens DictActivity either on a word,
 * passing its id and lemma as extras, or with no word so the search panel shows. It then clicks
 * views and checks the rendered rows, toasts, dialogs and the rows written through SqliteHelper.
 * The helpers share the field a, which open sets. titles and folderBox first lay a RecyclerView
 * out at a fixed size, because rows only exist as child views after layout. Words are looked up by
 * lemma in the bundled database, so expected counts and texts come from its data.
 */
package com.ixtezo.englishdictionary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.TestSupport;
import com.ixtezo.englishdictionary.model.Bookmark;
import com.ixtezo.englishdictionary.model.HistoryWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import utils.SqliteHelper;

@RunWith(RobolectricTestRunner.class)
public class DictActivityTest {
    /**
     * The activity under test; every helper that reads views uses it, so open must run first in
     * each test.
     */
    private DictActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static SqliteHelper db() {
        return SqliteHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Resolves a lemma to its database id. getSynonymWord returns null for a lemma it lacks, so an
     * unknown word here fails with a NullPointerException rather than giving a wrong id.
     */
    private static int id(String word) {
        return db().getSynonymWord(word).id;
    }

    /**
     * A null word sends no extras, which leaves the activity on its search panel. Otherwise the
     * empty phonetic extra is why the phonetic view is expected to be hidden.
     */
    private void open(String word) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DictActivity.class);
        if (word != null) {
            i.putExtra("word_id", id(word)).putExtra("word", word).putExtra("phonetic", "");
        }
        a = Robolectric.buildActivity(DictActivity.class, i).setup().get();
        TestSupport.idle();
    }

    /**
     * Measures 320 px wide and at most 2000 px high, then lays out, so the RecyclerView binds rows
     * into child views. Rows that do not fit in 2000 px stay unbound.
     */
    private static ViewGroup laidOut(RecyclerView rv) {
        rv.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST));
        rv.layout(0, 0, 320, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * An id of 0 means v is itself the TextView; generated resource ids are never 0.
     */
    private static String text(View v, int id) {
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    /**
     * Collects row titles in screen order. The count check fails if any adapter item was left off
     * screen, so a short list is never mistaken for a complete one.
     */
    private List<String> titles() {
        ViewGroup rv = laidOut(a.recSearch);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            t.add(text(rv.getChildAt(i), R.id.tv_title));
        }
        assertEquals(a.recSearch.getAdapter().getItemCount(), t.size());
        return t;
    }

    /**
     * Takes the first row of the folder list in the latest dialog, laid out again on each call so
     * it reflects the checkbox state bound at that moment. The tests create exactly one folder, so
     * row 0 is it.
     */
    private CheckBox folderBox() {
        Dialog d = ShadowDialog.getLatestDialog();
        return laidOut((RecyclerView) d.findViewById(R.id.rec_bookmark_folder)).getChildAt(0).findViewById(R.id.cb_bookmark);
    }

    /**
     * Marks the box pressed before clicking, as a finger would, so a listener that checks
     * isPressed treats the change as the user's own.
     */
    private static void tap(CheckBox cb) {
        cb.setPressed(true);
        cb.performClick();
    }

    @Test
    public void givenWordShowsSensesByPartOfSpeechAndIsSavedToHistory() {
        open("dog");
        String first = db().getDict(id("dog")).get(0).definition;
        ViewGroup root = a.rootLayout;
        assertEquals("dog", text(a.tvWord, 0));
        assertEquals(View.GONE, a.tvPhonetic.getVisibility());
        assertEquals(View.GONE, a.progress.getVisibility());
        // Ten children for dog: the Noun header, seven numbered noun senses at 1 to 7, the Verb
        // header at 8 and the single verb sense at 9.
        assertEquals(10, root.getChildCount());
        assertEquals("Noun", text(root.getChildAt(0), 0));
        assertEquals("1", text(root.getChildAt(1), R.id.tv_num));
        assertEquals(first, text(root.getChildAt(1), R.id.tv_definition));
        // Examples are shown in double quotes. The noun sense at index 5 has none, so its example
        // view is hidden.
        assertEquals("\"the dog barked all night\"", text(root.getChildAt(1), R.id.tv_example));
        assertEquals(View.GONE, root.getChildAt(5).findViewById(R.id.tv_example).getVisibility());
        assertEquals("7", text(root.getChildAt(7), R.id.tv_num));
        assertEquals("Verb", text(root.getChildAt(8), 0));
        assertEquals("1", text(root.getChildAt(9), R.id.tv_num));
        // History entries come back newest first, and the stored meaning is the first sense's
        // definition.
        HistoryWord h = db().getHistories().get(0);
        assertEquals(id("dog"), h.wordId);
        assertEquals("dog", h.title);
        assertEquals(first, h.meaning);
    }

    @Test
    public void searchListsPrefixMatchesNoResultAndHistoryWhenCleared() {
        open(null);
        assertEquals(View.VISIBLE, a.layoutSearch.getVisibility());
        assertEquals(View.GONE, a.tvNoResult.getVisibility());
        a.edtSearch.setText("dogw");
        // Prefix matches come back in lemma order, multi-word lemmas included.
        assertEquals(Arrays.asList("dogwatch", "dogwood", "dogwood family", "dogwood tree"), titles());
        a.edtSearch.setText("xqzq");
        assertEquals(View.VISIBLE, a.tvNoResult.getVisibility());
        assertEquals(0, a.recSearch.getAdapter().getItemCount());
        // Dog is inserted after cat, so the cleared search lists it first. Its meaning row shows
        // the stored history text, not a dictionary definition.
        db().insertHistory(new HistoryWord(id("cat"), "cat", "feline", ""));
        db().insertHistory(new HistoryWord(id("dog"), "dog", "canine", ""));
        a.imvClearSearch.performClick();
        assertEquals("", text(a.edtSearch, 0));
        assertEquals(View.GONE, a.tvNoResult.getVisibility());
        assertEquals(Arrays.asList("dog", "cat"), titles());
        assertEquals("canine", text(a.recSearch.getChildAt(0), R.id.tv_meaning));
    }

    @Test
    public void pickingResultShowsThatWord() {
        open(null);
        a.edtSearch.setText("dogwood");
        // Results for dogwood are dogwood, dogwood family and dogwood tree, so child 1 is dogwood
        // family.
        laidOut(a.recSearch).getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(View.GONE, a.layoutSearch.getVisibility());
        assertEquals("dogwood family", text(a.tvWord, 0));
        assertEquals(db().getDict(id("dogwood family")).get(0).definition, text(a.rootLayout.getChildAt(1), R.id.tv_definition));
    }

    @Test
    public void voiceResultFillsSearch() {
        open(null);
        a.imvSpeech.performClick();
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, req.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("dogwood", "dog would")));
        // A cancelled result is ignored even though it carries recognizer data.
        shadowOf(a).receiveResult(req, Activity.RESULT_CANCELED, data);
        assertEquals("", text(a.edtSearch, 0));
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, data);
        // Only the first recognizer result is used; dog would is dropped.
        assertEquals("dogwood", text(a.edtSearch, 0));
        assertEquals(Arrays.asList("dogwood", "dogwood family", "dogwood tree"), titles());
        // From here Robolectric throws ActivityNotFoundException when no activity handles a
        // started intent, which is what makes the next click show the unsupported toast.
        shadowOf(a.getApplication()).checkActivities(true);
        a.imvSpeech.performClick();
        assertEquals("Speech recognition not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speaksWordOnlyWhenEngineAndLanguageReady() {
        open("dog");
        a.imvSpeak.performClick();
        assertEquals("Text to Speech not ready", ShadowToast.getTextOfLatestToast());
        // Firing the init listener the activity registered plays the part of the engine finishing
        // start-up.
        ShadowTextToSpeech tts = shadowOf(a.textToSpeech);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Init succeeded but English was not registered as available, so the next click still
        // speaks nothing.
        assertEquals("Language not supported", ShadowToast.getTextOfLatestToast());
        a.imvSpeak.performClick();
        assertNull(tts.getLastSpokenText());
        // The language is registered before init is fired again, so the check made on init now
        // passes.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        a.imvSpeak.performClick();
        assertEquals("dog", tts.getLastSpokenText());
    }

    @Test
    public void folderCheckboxSavesAndRemovesWord() {
        // The folder exists before the activity opens, so the bookmark dialog lists it as its only
        // row.
        long f = db().createBookmark("Fav");
        open("dog");
        int w = id("dog");
        a.btnBookmark.performClick();
        assertFalse(folderBox().isChecked());
        tap(folderBox());
        assertTrue(db().isBookmarked(w, f));
        // Bookmarking stores the first sense's definition as the word's meaning in that folder.
        assertEquals(db().getDict(w).get(0).definition, db().getBookmarkData(f).get(0).meaning);
        // Dismissing and reopening shows the checked state is read back from the database, not
        // kept in the old dialog.
        ShadowDialog.getLatestDialog().dismiss();
        a.btnBookmark.performClick();
        assertTrue(folderBox().isChecked());
        tap(folderBox());
        assertFalse(db().isBookmarked(w, f));
    }

    @Test
    public void newFolderNeedsNameAndGetsTheWord() {
        open("dog");
        a.btnBookmark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_folder).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // OK with an empty name leaves the create dialog open.
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.edt_create)).setText("Pets");
        d.findViewById(R.id.btn_ok).performClick();
        // getBookmarks lists newest first, and Pets is the only folder.
        Bookmark b = db().getBookmarks().get(0);
        assertEquals("Pets", b.name);
        assertTrue(db().isBookmarked(id("dog"), b.id));
        // folderBox reads the latest dialog, so this passes only if the folder list is showing
        // after OK, with the new folder already checked for dog.
        assertTrue(folderBox().isChecked());
    }
}
