/*
 * Named bookmark list with its row id; the constructor leaves isBookmarked null.
 */
package com.ixtezo.englishdictionary.model;

public class Bookmark {
    public long id;
    public String name;
    public Boolean isBookmarked;

    public Bookmark(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
