// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.util's mapping of
// corpora to the tables that feed them).
package com.google.android.gms.appdatasearch.a;

public final class CorpusTableMappings {
    /** The tables. */
    public final h_2[] fOs;

    public CorpusTableMappings(h_2... tables) {
        this.fOs = tables;
    }
}
