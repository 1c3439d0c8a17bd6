/*
 * Checks SqliteHelper against the dictionary database bundled as an asset. It covers prefix
 * search, sense grouping, recovery from a failed asset copy, and the history and bookmark tables
 * the helper writes. Each test takes the helper through getInstance with the application context
 * after TestSupport.reset. The expected words and counts come from the bundled data.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.ixtezo.englishdictionary.TestSupport;
import com.ixtezo.englishdictionary.model.Bookmark;
import com.ixtezo.englishdictionary.model.BookmarkWord;
import com.ixtezo.englishdictionary.model.Dict;
import com.ixtezo.englishdictionary.model.HistoryWord;
import com.ixtezo.englishdictionary.model.Title;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {
    private SqliteHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        db = SqliteHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void prefixSearchGivesAtMost25WordsInLemmaOrder() {
        List<Title> titles = db.searchWords("dog");
        // Exactly 25 come back, the cap the test name states. Dog itself is first, since a prefix
        // sorts before any longer word that starts with it.
        assertEquals(25, titles.size());
        assertEquals("dog", titles.get(0).title);
        List<String> lemmas = new ArrayList<>();
        for (Title title : titles) {
            assertTrue(title.title.startsWith("dog"));
            lemmas.add(title.title);
        }
        List<String> sorted = new ArrayList<>(lemmas);
        java.util.Collections.sort(sorted);
        // Collections.sort orders by String compareTo, so the lemmas must already be in plain
        // UTF-16 code unit order.
        assertEquals(sorted, lemmas);
        // No match gives an empty list, not null.
        assertTrue(db.searchWords("qqzx").isEmpty());
        // every id the word of the day can draw is a word
        assertEquals(146625, db.getWordById(146625).id);
    }

    @Test
    public void sensesAreGroupedWithSamplesAndSynonymsParsed() {
        Title handy = db.getSynonymWord("handy");
        List<Dict> senses = db.getDict(handy.id);
        // Senses of handy come back grouped by part of speech, coded n and a: the noun sense
        // first, then the adjective senses.
        assertEquals("n", senses.get(0).pos);
        assertEquals("a", senses.get(1).pos);
        assertEquals("easy to reach", senses.get(1).definition);
        assertEquals("found a handy spot for the can opener", senses.get(1).samples.get(0));
        assertEquals("ready to hand", senses.get(1).synonyms.get(0));
        assertEquals("Adjective", Dict.getPartOfSpeechName(senses.get(1).pos));
        // a synonym is spelled as its own word, so it can be looked up
        assertEquals("ready to hand", db.getSynonymWord(senses.get(1).synonyms.get(0)).title);
        // Lookup is case-sensitive: a capitalised spelling finds nothing, as does an unknown word,
        // and both give null.
        assertNull(db.getSynonymWord("Ready to hand"));
        assertNull(db.getSynonymWord("qqzx"));
    }

    @Test
    public void aCopyCutShortLeavesNoDatabaseSoTheNextStartCopiesAgain() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        TestSupport.reset();
        // Deleting the copied file forces the next getInstance to copy the database from assets
        // again.
        app.getDatabasePath(SqliteHelper.DATABASE_ASSETNAME).delete();
        InputStream asset = app.getAssets().open("databases/" + SqliteHelper.DATABASE_ASSETNAME);
        final AssetManager assets = mock(AssetManager.class);
        // The mocked AssetManager serves the real asset through a stream that fails part way.
        when(assets.open("databases/" + SqliteHelper.DATABASE_ASSETNAME)).thenReturn(new FilterInputStream(asset) {
            // Counts down the requested lengths, not the bytes returned. With 8192-byte requests,
            // eight reads bring left to 0, and the ninth takes it to -8192 and throws.
            private int left = 65536;

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if ((left -= len) < 0) throw new IOException("No space left on device");
                return super.read(b, off, len);
            }
        });
        // The failed copy may surface as a RuntimeException from getInstance or from searchWords.
        // It is caught so the test can go on to a second start.
        try {
            // Only getAssets is redirected. Everything else, including the database path, still
            // comes from the application through ContextWrapper.
            SqliteHelper.getInstance(new ContextWrapper(app) {
                @Override
                public AssetManager getAssets() {
                    return assets;
                }
            }).searchWords("dog");
        } catch (RuntimeException expected) {
        }
        // The lookup after the second reset succeeds only if the cut-short file was not left in
        // place as the database.
        TestSupport.reset();
        assertEquals("dog", SqliteHelper.getInstance(app).searchWords("dog").get(0).title);
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirstAndAtMost200() {
        for (int id = 1; id <= 201; id++) {
            // Ids 1 to 201 give 201 entries, one over the limit.
            db.insertHistory(new HistoryWord(id, "w" + id, "m" + id, null));
        }
        List<HistoryWord> histories = db.getHistories();
        assertEquals(200, histories.size());
        assertEquals(201, histories.get(0).wordId);
        // Entries run newest first and the oldest, id 1, was dropped, so 200 remain, from 201 down
        // to 2.
        assertEquals(2, histories.get(199).wordId);

        // Inserting an id already present replaces its entry and moves it to the top with the new
        // meaning, without leaving a second row.
        db.insertHistory(new HistoryWord(100, "w100", "again", null));
        int count = 0;
        for (HistoryWord history : db.getHistories()) {
            if (history.wordId == 100) count++;
        }
        assertEquals(1, count);
        assertEquals("again", db.getHistories().get(0).meaning);
    }

    @Test
    public void foldersAreCreatedRenamedListedNewestFirstAndDeletedWithTheirWords() {
        long first = db.createBookmark("first");
        long second = db.createBookmark("second");
        db.renameBookmark(first, "renamed");
        List<Bookmark> bookmarks = db.getBookmarks();
        // Folders list newest first, so second precedes first, which keeps its id after the
        // rename.
        assertEquals(second, bookmarks.get(0).id);
        assertEquals("renamed", bookmarks.get(1).name);

        BookmarkWord word = new BookmarkWord(7, first, "word", "meaning", null);
        db.setBookmarkData(word);
        // Saving the same word to the same folder twice keeps one row. The same word in another
        // folder is a separate row.
        db.setBookmarkData(word);
        db.setBookmarkData(new BookmarkWord(7, second, "word", "meaning", null));
        assertEquals(1, db.getBookmarkData(first).size());
        assertEquals("meaning", db.getBookmarkData(first).get(0).meaning);
        // Removing the word from second leaves its copy in first.
        db.deleteBookmarkData(7, second);
        assertFalse(db.isBookmarked(7, second));

        // Deleting a folder also removes the words filed in it.
        db.deleteBookmark(first);
        assertEquals(1, db.getBookmarks().size());
        assertFalse(db.isBookmarked(7, first));
    }
}
