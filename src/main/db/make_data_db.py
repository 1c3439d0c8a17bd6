#!/usr/bin/env python3
"""Builds assets/databases/data.db, the database that SqliteHelper copies, from WordNet 3.0 as
Debian's wordnet-base package installs it. Usage: make_data_db.py OUT.db [WORDNET_DIR]"""
import json
import os
import re
import sqlite3
import sys

out = sys.argv[1]
wn = sys.argv[2] if len(sys.argv) > 2 else "/usr/share/wordnet"
POS_FILES = [("n", "noun", 1), ("v", "verb", 2), ("a", "adj", 3), ("r", "adv", 4)]


def lemma(word):
    # synset words carry case and markers such as "(p)"; words.lemma is lower case with spaces
    return re.sub(r"\(.*\)$", "", word).replace("_", " ").lower()


def lines(name):
    with open(os.path.join(wn, name), encoding="latin-1") as f:
        return [line for line in f if not line.startswith("  ")]


senses = {}  # lemma -> [(data file, offset, posnum, sense number)], nouns first
synsets = {}
for pos, name, posnum in POS_FILES:
    for line in lines("data." + name):
        head, _, gloss = line.partition(" | ")
        fields = head.split()
        count = int(fields[3], 16)
        words = [lemma(fields[4 + 2 * i]) for i in range(count)]
        synsets[(name, fields[0])] = (fields[2], words, gloss.strip())
    for line in lines("index." + name):
        fields = line.split()
        offsets = fields[-int(fields[2]):]
        senses.setdefault(lemma(fields[0]), []).extend((name, o, posnum, n) for n, o in enumerate(offsets, 1))

if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE words (wordid INTEGER PRIMARY KEY, lemma TEXT, phonetic TEXT);
CREATE TABLE dict (wordid INTEGER, synsetid INTEGER, sensenum INTEGER, definition TEXT,
                   samples TEXT, synonyms TEXT, pos TEXT);
CREATE TABLE history (_id INTEGER PRIMARY KEY, word_id INTEGER, title TEXT, mean TEXT, phonetic TEXT);
CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE bookmark_data (wordid INTEGER, bookmarkid INTEGER, lemma TEXT, phonetic TEXT, mean TEXT,
                            updated_time INTEGER, UNIQUE (wordid, bookmarkid));
""")
for wordid, word in enumerate(sorted(senses), 1):
    db.execute("INSERT INTO words VALUES (?, ?, '')", (wordid, word))
    for name, offset, posnum, sensenum in senses[word]:
        pos, words, gloss = synsets[(name, offset)]
        samples = re.findall(r'"([^"]*)"', gloss)
        definition = gloss.split('"')[0].strip().rstrip(";").strip()
        synonyms = [w for w in dict.fromkeys(words) if w != word]
        db.execute("INSERT INTO dict VALUES (?, ?, ?, ?, ?, ?, ?)",
                   (wordid, posnum * 100000000 + int(offset), sensenum, definition,
                    json.dumps(samples) if samples else None,
                    json.dumps(synonyms) if synonyms else None, pos))
db.executescript("CREATE INDEX dict_wordid ON dict (wordid); CREATE INDEX words_lemma ON words (lemma);")
db.commit()
db.execute("VACUUM")
db.close()
