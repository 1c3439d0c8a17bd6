/*
 * Robolectric tests of the bookmark folder screens and of the folder dialog opened from the word
 * of the day. They work through real views and check the results against SqliteHelper. Each test
 * begins with TestSupport.reset, so it starts from a fresh database copy, and builds its folders
 * with folder(). Rows are reached by forcing a RecyclerView layout, and dialogs through
 * ShadowDialog's latest dialog, so ok and confirm act on whichever dialog opened last.
 */
package com.ixtezo.englishdictionary.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.TestSupport;
import com.ixtezo.englishdictionary.model.Bookmark;
import com.ixtezo.englishdictionary.model.BookmarkWord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.SqliteHelper;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private Application app;
    /**
     * Calling getInstance after the reset returns the instance the activities will also get, so
     * writes made by the test and by the screens are seen on both sides.
     */
    private SqliteHelper db;

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance, or db would be the helper left over from an earlier test.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        db = SqliteHelper.getInstance(app);
    }

    @Test
    public void folderListShowsNewestFirstAndOpensFolder() {
        folder("A");
        // B is created after A, so expecting B first checks that the newest folder comes first.
        long b = folder("B");
        BookmarkActivity act = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        assertEquals(asList("B", "A"), texts(act.revBookmark, R.id.tv_title));
        row(act.revBookmark, 0).performClick();
        // getNextStartedActivity returns the intent the row tap launched without starting it.
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(BookmarkDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("B", i.getStringExtra("bookmark_name"));
        assertEquals(b, i.getLongExtra("bookmark_id", -1));
    }

    @Test
    public void folderCreateRenameDelete() {
        long a = folder("A", "dog");
        BookmarkActivity act = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        RecyclerView rv = act.revBookmark;
        act.tvCreateFolder.performClick();
        // The empty name is refused and the dialog stays open, so the next ok types into the same
        // dialog.
        ok("");
        assertEquals(asList("A"), names());
        ok("C");
        assertEquals(asList("C", "A"), names());
        // The adapter must match the database after each change, not just the database itself.
        assertEquals(names(), texts(rv, R.id.tv_title));
        // Row 1 is A, the older folder.
        row(rv, 1).findViewById(R.id.imv_edit).performClick();
        ok("A2");
        assertEquals(asList("C", "A2"), names());
        assertEquals(names(), texts(rv, R.id.tv_title));
        row(rv, 1).findViewById(R.id.imv_remove).performClick();
        // The folder stays until the confirm dialog's positive button is pressed.
        assertEquals(2, names().size());
        confirm();
        assertEquals(asList("C"), names());
        assertEquals(names(), texts(rv, R.id.tv_title));
        // Checks that deleting the folder also removed its word entries.
        assertTrue(db.getBookmarkData(a).isEmpty());
    }

    @Test
    public void detailShowsWordsOpensAndRemovesThem() {
        long id = folder("Pets", "dog", "cat");
        Intent in = new Intent(app, BookmarkDetailActivity.class)
                .putExtra("bookmark_name", "Pets").putExtra("bookmark_id", id);
        BookmarkDetailActivity act = Robolectric.buildActivity(BookmarkDetailActivity.class, in)
                .setup().get();
        RecyclerView rv = act.revWordList;
        assertEquals("Pets", act.tvTitle.getText().toString());
        // Expects cat before dog, the reverse of the order in which folder() saved them.
        assertEquals(asList("cat", "dog"), texts(rv, R.id.tv_title));
        assertEquals(asList("cat m", "dog m"), texts(rv, R.id.tv_meaning));
        assertEquals(View.GONE, act.tvNoItems.getVisibility());
        // Deleting row 0, cat, removes it from both the database and the list at once, with no
        // confirm step.
        row(rv, 0).findViewById(R.id.imv_delete).performClick();
        assertFalse(db.isBookmarked(db.getSynonymWord("cat").id, id));
        assertEquals(asList("dog"), texts(rv, R.id.tv_title));
        row(rv, 0).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(DictActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(db.getSynonymWord("dog").id, i.getIntExtra("word_id", -1));
        assertEquals("dog", i.getStringExtra("word"));
        assertEquals("pdog", i.getStringExtra("phonetic"));
        assertEquals(View.GONE, act.tvNoItems.getVisibility());
        row(rv, 0).findViewById(R.id.imv_delete).performClick();
        assertTrue(db.getBookmarkData(id).isEmpty());
        // Removing the last word shows the empty-folder message.
        assertEquals(View.VISIBLE, act.tvNoItems.getVisibility());
    }

    @Test
    public void wordOfTheDayFolderDialog() {
        long a = folder("A");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the word of the day's posted load, so tv_word holds a word.
        TestSupport.idle();
        String word = ((TextView) main.findViewById(R.id.tv_word)).getText().toString();
        // The id is found by title, the same way folder() finds words.
        int w = db.getSynonymWord(word).id;
        main.findViewById(R.id.imv_bookmark).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rec_bookmark_folder);
        CheckBox cb = row(rv, 0).findViewById(R.id.cb_bookmark);
        assertFalse(cb.isChecked());
        // The checkbox listener writes only while isPressed is true, so without setPressed these
        // clicks would toggle the box and save nothing.
        cb.setPressed(true);
        cb.performClick();
        assertTrue(db.isBookmarked(w, a));
        // The box is still pressed, so this second click removes the bookmark.
        cb.performClick();
        assertFalse(db.isBookmarked(w, a));

        // ok("B") creates folder B and reopens the list dialog with the word already saved in B.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_folder).performClick();
        ok("B");
        // B is the newest folder, so it sits at index 0.
        long b = db.getBookmarks().get(0).id;
        BookmarkWord saved = db.getBookmarkData(b).get(0);
        assertEquals(word, saved.title);
        assertEquals(db.getDict(w).get(0).definition, saved.meaning);
        // The reopened list is a new dialog, so its RecyclerView is fetched again.
        rv = ShadowDialog.getLatestDialog().findViewById(R.id.rec_bookmark_folder);
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.cb_bookmark)).isChecked());

        // Renames B to C from the list dialog, which refreshes its rows in place.
        row(rv, 0).findViewById(R.id.imv_edit).performClick();
        ok("C");
        assertEquals(asList("C", "A"), names());
        assertEquals(names(), texts(rv, R.id.tv_title));
        row(rv, 0).findViewById(R.id.imv_remove).performClick();
        assertEquals(2, names().size());
        confirm();
        assertEquals(asList("A"), names());
        assertEquals(names(), texts(rv, R.id.tv_title));
        assertTrue(db.getBookmarkData(b).isEmpty());
    }

    /**
     * Each word must exist in the database so getSynonymWord can give its id; it is saved with
     * meaning w + " m" and phonetic "p" + w.
     */
    private long folder(String name, String... words) {
        long id = db.createBookmark(name);
        for (String w : words) {
            db.setBookmarkData(new BookmarkWord(db.getSynonymWord(w).id, id, w, w + " m", "p" + w));
        }
        return id;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Bookmark b : db.getBookmarks()) {
            names.add(b.name);
        }
        return names;
    }

    /**
     * Measures at 320 px wide and up to 2000 px tall, then lays out, so the layout manager has
     * created the row views before the lookup.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST));
        rv.layout(0, 0, 320, rv.getMeasuredHeight());
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Reads one TextView from every adapter position, laying the list out again for each one.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Types into the most recent dialog and presses OK, so that dialog must be a folder name
     * dialog.
     */
    private static void ok(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_create)).setText(name);
        d.findViewById(R.id.btn_ok).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-thread work queued by the click before the test checks its results.
        TestSupport.idle();
    }
}
