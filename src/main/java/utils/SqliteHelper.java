/*
 * Gives single-instance access to an SQLite database that ships in the app's assets. On the first
 * getInstance call, the asset is copied into the app's database folder if no file is there yet;
 * the helper then opens it. Query methods read the words and dict tables to build Title and Dict
 * objects. Other methods keep a capped, de-duplicated history table and manage bookmark lists in
 * bookmarks and bookmark_data. Row values are read by column position, so the code depends on the
 * column order in the bundled file.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixtezo.englishdictionary.model.Bookmark;
import com.ixtezo.englishdictionary.model.BookmarkWord;
import com.ixtezo.englishdictionary.model.Dict;
import com.ixtezo.englishdictionary.model.HistoryWord;
import com.ixtezo.englishdictionary.model.Title;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * The asset name and the on-device file name are both "data.db", but they are kept as separate
     * constants.
     */
    public final static String DATABASE_ASSETNAME = "data.db";
    private static SqliteHelper sInstance;
    private final String TAG = "sqliteLog";

    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the opened file to
     * decide whether to call onUpgrade.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "data.db";
    private Context mContext;
    /**
     * Caps the history table; it is used both for the trim in insertHistory and as the row limit
     * in getHistories.
     */
    private static final int HISTORY_LIMIT_COUNT = 200;

    public SqliteHelper(Context context, String databasename) {
        // The helper itself gets the application context, so the singleton does not hold the
        // caller's context.
        super(context.getApplicationContext(), databasename, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * synchronized keeps two threads from both seeing a null instance and copying the file at the
     * same time. Later calls return the first instance whatever context they pass.
     */
    public static synchronized SqliteHelper getInstance(Context context) {
        if (sInstance == null) {
            // The copy depends only on whether the file exists. An existing file is never replaced
            // here, even if the asset changes.
            boolean dbExist = context.getDatabasePath(DATABASE_NAME).exists();
            if (!dbExist) {
                // Copy the bundled database from assets on first use
                putDatabase(context);
            }
            sInstance = new SqliteHelper(context, DATABASE_NAME);
        }
        return sInstance;
    }

    /**
     * Copies the asset databases/data.db over the on-device database file. It creates the parent
     * folder if needed and deletes any existing file first. It throws IllegalStateException if the
     * copy fails.
     */
    public static void putDatabase(Context context) {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        try {
            InputStream mInput = context.getAssets().open("databases/" + DATABASE_ASSETNAME);
            if (!dbFile.getParentFile().exists()) {
                dbFile.getParentFile().mkdirs();
            }
            if (dbFile.exists()) {
                dbFile.delete();
            }

            // The finally block closes both streams whether or not the copy succeeds.
            OutputStream mOutput = new FileOutputStream(dbFile);
            try {
                copyFile(mInput, mOutput);
            } finally {
                mInput.close();
                mOutput.close();
            }
        } catch (IOException e) {
            // A partial copy is removed and nothing is opened, so the next start copies again.
            dbFile.delete();
            throw new IllegalStateException("Could not copy " + DATABASE_ASSETNAME, e);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Only read bytes are written, because the
     * last chunk can be short. For example, a 2500-byte file goes out as 1024, 1024, then 452
     * bytes.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The tables come from the copied asset file; this helper creates none.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns up to 25 words whose lemma starts with keySearch. For example, "app" is matched as
     * LIKE 'app%'. SQLite's LIKE ignores case for ASCII letters by default.
     */
    public List<Title> searchWords(String keySearch) {
        List<Title> titles = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query("words", null, "lemma LIKE ?",
                new String[]{keySearch + "%"}, null, null, null, "25");
        if (cursor.moveToFirst()) {
            do {
                // Columns 0 to 2 of words are read as id, word and phonetic.
                int id = cursor.getInt(0);
                String word = cursor.getString(1);
                String phonetic = cursor.getString(2);
                titles.add(new Title(id, word, phonetic));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return titles;
    }

    /**
     * Returns the words row whose wordid equals id, or null if there is none.
     */
    public Title getWordById(int id) {
        Title title = null;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query("words", null, "wordid = ?", new String[]{String.valueOf(id)}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            int rowid = cursor.getInt(0);
            String word = cursor.getString(1);
            String phonetic = cursor.getString(2);
            title = new Title(rowid, word, phonetic);
        }
        cursor.close();
        return title;
    }

    /**
     * Returns every sense of a word in rowid order. The list is empty when there are none.
     */
    public List<Dict> getDict(int wordid) {
        SQLiteDatabase database = this.getReadableDatabase();
        List<Dict> dicts = new ArrayList<>();
        Cursor cursor = database.query("dict", null, "wordid = ?", new String[]{String.valueOf(wordid)}, null, null, "rowid ASC", null);
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is skipped; the word id comes from the argument. Columns 1 to 6 are
                // read as synset id, sense number, definition, samples JSON, synonyms JSON and
                // part-of-speech code.
                int synsetId = cursor.getInt(1);
                int senseNum = cursor.getInt(2);
                String definition = cursor.getString(3);
                String samples = cursor.getString(4);
                String synonyms = cursor.getString(5);
                String pos = cursor.getString(6);
                dicts.add(new Dict(wordid, synsetId, senseNum, definition, samples, synonyms, pos));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dicts;
    }

    /**
     * Looks up a word by its exact lemma. It returns the first match, or null if there is none.
     */
    public Title getSynonymWord(String synonym) {
        SQLiteDatabase database = this.getReadableDatabase();
        Title title = null;
        Cursor cursor = database.query("words", null, "lemma = ?", new String[]{synonym}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            int wordId = cursor.getInt(0);
            String word = cursor.getString(1);
            String phonetic = cursor.getString(2);
            title = new Title(wordId, word, phonetic);
        }
        cursor.close();
        return title;
    }

    /**
     * Returns at most HISTORY_LIMIT_COUNT history rows. They are walked from the last row to the
     * first, which reverses the order the query returns them in.
     */
    public List<HistoryWord> getHistories() {
        SQLiteDatabase database = this.getReadableDatabase();
        List<HistoryWord> histories = new ArrayList<>();
        // No ORDER BY is given, so SQLite picks both the order and which rows fall inside the
        // limit.
        Cursor cursor = database.query("history", null, null, null, null, null, null, String.valueOf(HISTORY_LIMIT_COUNT));

        if (cursor.moveToLast()) {
            do {
                int idRow = cursor.getInt(0);
                int wordId = cursor.getInt(1);
                String title = cursor.getString(2);
                String mean = cursor.getString(3);
                String phonetic = cursor.getString(4);
                histories.add(new HistoryWord(idRow, wordId, title, mean, phonetic));
            } while (cursor.moveToPrevious());

        }
        cursor.close();
        return histories;
    }

    /**
     * Adds a word to history, keeping at most one row per word_id and at most HISTORY_LIMIT_COUNT
     * rows in all.
     */
    public void insertHistory(HistoryWord historyWord) {
        SQLiteDatabase database = this.getReadableDatabase();
        // Removing the word's earlier row first means a word that is already in history is
        // re-added once, not duplicated.
        database.delete("history", "word_id = ?", new String[]{String.valueOf(historyWord.wordId)});
        long count = DatabaseUtils.queryNumEntries(database, "history");
        Log.d("__history", "count:" + count);
        // For example, at 200 rows a new word triggers one delete and then one insert, so the
        // count stays at 200. A word already in history drops the count to 199 at the earlier
        // delete, so no trim is needed.
        if (count >= HISTORY_LIMIT_COUNT) {
            // Removes one row, whichever the subquery with LIMIT 1 returns first.
            String deleteStatement = "delete from history where _id in (select _id from history limit 1)";
            database.execSQL(deleteStatement);
        }
        ContentValues data = new ContentValues();
        data.put("word_id", historyWord.wordId);
        data.put("title", historyWord.title);
        data.put("mean", historyWord.meaning);
        // An empty or null phonetic is left out, so that column takes the table's default.
        if (historyWord.phonetic != null && !historyWord.phonetic.isEmpty()) {
            data.put("phonetic", historyWord.phonetic);
        }
        database.insert("history", null, data);
    }

    /**
     * Inserts a bookmark list with the given name and returns the largest _id in bookmarks, read
     * after the insert.
     */
    public long createBookmark(String nameBookmark) {
        long idBookmark = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues data = new ContentValues();
        data.put("name", nameBookmark);
        database.insert("bookmarks", null, data);
        // MAX(_id) is read as an int, though the method returns long.
        Cursor cursor = database.query("bookmarks", new String[] {"MAX(_id)"}, null ,null, null, null, null);
        cursor.moveToFirst();
        idBookmark = cursor.getInt(0);
        cursor.close();
        return idBookmark;
    }

    /**
     * Renames the bookmark whose _id equals id. If there is no such row, nothing changes.
     */
    public void renameBookmark(long id, String newName) {
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues data = new ContentValues();
        data.put("name", newName);
        database.update("bookmarks",data, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns every bookmark list, walked from the last row to the first. isBookmarked is left
     * unset on each one.
     */
    public List<Bookmark> getBookmarks() {
        SQLiteDatabase database = this.getReadableDatabase();
        List<Bookmark> bookmarks = new ArrayList<>();
        Cursor cursor = database.query("bookmarks", new String[] { "rowid", "name" }, null, null, null, null, null, null);

        if (cursor.moveToLast()) {
            do {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                bookmarks.add(new Bookmark(id, name));
            }
            while (cursor.moveToPrevious());
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Adds one word to a bookmark list and stamps it with the current time in milliseconds.
     * SQLiteDatabase.insert returns -1 when the row is not added, for example when a table
     * constraint rejects it. That case is only logged.
     */
    public void setBookmarkData(BookmarkWord bookmarkWord) {
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues data = new ContentValues();
        data.put("wordid", bookmarkWord.wordId);
        data.put("bookmarkid", bookmarkWord.bookmarkid);
        data.put("lemma", bookmarkWord.title);
        data.put("phonetic", bookmarkWord.phonetic);
        data.put("mean", bookmarkWord.meaning);
        data.put("updated_time", System.currentTimeMillis());
        long id = database.insert("bookmark_data", null, data);
        if (id == -1) {
            Log.d("_bookmark","insert exitst");
        } else {
            Log.d("_bookmark","insert success id : " + id);
        }
    }

    /**
     * Removes one word from one bookmark list; other lists keep the word.
     */
    public void deleteBookmarkData(int wordid, long bookmarkid) {
        SQLiteDatabase database = this.getReadableDatabase();
        database.delete("bookmark_data", "wordid = ? AND bookmarkid = ?", new String[] { String.valueOf(wordid), String.valueOf(bookmarkid) });
    }

    /**
     * Deletes a bookmark list together with every word saved in it.
     */
    public void deleteBookmark(long bookmarkid) {
        SQLiteDatabase database = this.getReadableDatabase();
        // The list's words are deleted before the list row itself.
        database.delete("bookmark_data", "bookmarkid = ?", new String[] { String.valueOf(bookmarkid) });
        database.delete("bookmarks", "_id = ?", new String[] { String.valueOf(bookmarkid) });
    }

    /**
     * True when the word is saved in the given bookmark list. LIMIT 1 stops the query at the first
     * match.
     */
    public boolean isBookmarked(int wordid, long bookmarkid) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query("bookmark_data", null, "wordid = ? AND bookmarkid = ?",
                new String[]{String.valueOf(wordid), String.valueOf(bookmarkid)}, null, null, null, "1");
        boolean bookmarked = cursor.getCount() > 0;
        cursor.close();
        return bookmarked;
    }

    /**
     * Returns the words saved in one bookmark list, walked from the last row to the first.
     */
    public List<BookmarkWord> getBookmarkData(long idBookmark) {
        SQLiteDatabase database = this.getReadableDatabase();
        List<BookmarkWord> bookmarkWords = new ArrayList<>();
        Cursor cursor = database.query("bookmark_data", null, "bookmarkid = ?", new String[]{String.valueOf(idBookmark)},
                null, null, null, null);

        if (cursor.moveToLast()) {
            do {
                // Columns are read by position as wordid, bookmarkid, lemma, phonetic and mean.
                // The BookmarkWord constructor takes meaning before phonetic, so the arguments are
                // reordered.
                int wordId = cursor.getInt(0);
                long bookmarkId = cursor.getLong(1);
                String title = cursor.getString(2);
                String phonetic = cursor.getString(3);
                String meaning = cursor.getString(4);
                bookmarkWords.add(new BookmarkWord(wordId, bookmarkId, title, meaning, phonetic));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return bookmarkWords;
    }

}
