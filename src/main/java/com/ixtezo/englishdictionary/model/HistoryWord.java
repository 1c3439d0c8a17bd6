/*
 * Holds one history-table row: the row id, the word id, and the title, meaning and phonetic shown
 * in the history list.
 */
package com.ixtezo.englishdictionary.model;

public class HistoryWord {
    public int id;
    public int wordId;
    public String title;
    public String meaning;
    public String phonetic;


    /**
     * Leaves id at 0. SqliteHelper.insertHistory writes every field except id.
     */
    public HistoryWord(int wordId, String title, String meaning, String phonetic) {
        this.wordId = wordId;
        this.title = title;
        this.meaning = meaning;
        this.phonetic = phonetic;
    }

    /**
     * Carries the history row id read back by SqliteHelper.getHistories.
     */
    public HistoryWord(int id, int wordId, String title, String meaning, String phonetic) {
        this.id = id;
        this.wordId = wordId;
        this.title = title;
        this.meaning = meaning;
        this.phonetic = phonetic;
    }
}
