/*
 * Plain holder for one definition, an example sentence and its synonyms.
 */
package com.ixtezo.englishdictionary.model;

import java.util.List;

public class Definition {
    public String definition;
    public String example;
    public List<String> synonyms;
}
