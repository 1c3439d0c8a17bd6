/*
 * Holds one words-table row, the id, word text and phonetic, as read by SqliteHelper.
 */
package com.ixtezo.englishdictionary.model;

public class Title {
    public int id;
    public String title;
    public String phonetic;

    public Title(int id, String title, String phonetic) {
        this.id = id;
        this.title = title;
        this.phonetic = phonetic;
    }
}
