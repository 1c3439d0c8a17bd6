/*
 * Holds one sense of a word, built from a dict-table row by SqliteHelper.getDict. The constructor
 * turns the samples and synonyms columns from JSON arrays of strings into lists, and stores
 * part-of-speech code "s" as "a". The static getPartOfSpeechName turns a code into its display
 * name. Both "s" and "a" map to "Adjective".
 */
package com.ixtezo.englishdictionary.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Dict {
    public int wordId;
    public int synsetId;
    public int senseNum;
    public String pos;
    public String definition;
    public List<String> samples;
    public List<String> synonyms;
    /**
     * Created lazily by stringToList and then reused for every later parse on this object.
     */
    private Gson gson;

    public Dict(int wordId, int synsetId, int senseNum, String definition,  String samples, String synonyms, String pos) {
        this.wordId = wordId;
        this.synsetId = synsetId;
        this.senseNum = senseNum;
        this.definition = definition;
        this.samples = stringToList(samples);
        this.synonyms = stringToList(synonyms);
        // After this mapping, pos is never "s". Both codes show as "Adjective" in
        // getPartOfSpeechName anyway.
        if (pos.equals("s")) {
            this.pos = "a";
        } else {
            this.pos = pos;
        }
    }

    /**
     * Parses a JSON array of strings. For example, ["run","go"] gives a two-item list. Null or
     * empty input gives null rather than an empty list, so readers of samples and synonyms must
     * check for null.
     */
    private List<String> stringToList(String stringValue) {
        if (stringValue == null || stringValue.isEmpty()) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return gson.fromJson(stringValue, type);
    }

    /**
     * Maps a one-letter part-of-speech code to its display name. Any other code gives null.
     */
    public static String getPartOfSpeechName(String partOfSpeech) {
        switch (partOfSpeech) {
            case "n":
                return "Noun";

            case "v":
                return "Verb";

            case "s":
                return "Adjective";

            case "r":
                return "Adverb";

            case "a":
                return "Adjective";
        }
        return null;
    }
}
