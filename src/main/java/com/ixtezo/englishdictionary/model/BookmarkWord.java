/*
 * Holds one word saved into a bookmark list: the word id, the owning bookmark id, and the title,
 * meaning and phonetic to show.
 */
package com.ixtezo.englishdictionary.model;

public class BookmarkWord {
    public int wordId;
    public long bookmarkid;
    public String title;
    public String meaning;
    public String phonetic;

    public BookmarkWord(int wordId, long bookmarkid, String title, String meaning, String phonetic) {
        this.wordId = wordId;
        this.bookmarkid = bookmarkid;
        this.title = title;
        this.meaning = meaning;
        this.phonetic = phonetic;
    }
}
