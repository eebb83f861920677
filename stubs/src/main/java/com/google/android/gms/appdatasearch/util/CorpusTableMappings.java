// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.util's mapping of
// corpora to the tables that feed them).
package com.google.android.gms.appdatasearch.util;

public final class CorpusTableMappings {
    /** The tables. */
    public final TableStorageSpec[] fOs;

    public CorpusTableMappings(TableStorageSpec... tables) {
        this.fOs = tables;
    }
}
