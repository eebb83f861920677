// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.SearchResults.Result):
// one row of a SearchResults.
package com.google.android.gms.appdatasearch;

public final class ai {
    /** The results this row belongs to. */
    public final SearchResults fNO;
    /** The row's index. */
    public final int fNN;

    ai(SearchResults results, int index) {
        this.fNO = results;
        this.fNN = index;
    }

    public final String getPackageName() {
        return this.fNO.packageNames.get(this.fNN);
    }

    /** The corpus, as package:corpus. */
    public final String avT() {
        return getPackageName() + ":" + avU();
    }

    /** The corpus name. */
    public final String avU() {
        return this.fNO.corpusNames.get(this.fNN);
    }

    /** The score, from 0 to 1. */
    public final double avV() {
        return this.fNO.scores.get(this.fNN);
    }

    public final String getUri() {
        return this.fNO.uris.get(this.fNN);
    }

    /** The text of a section, or null. */
    public final String jF(String sectionName) {
        return this.fNO.sections.get(this.fNN).get(sectionName);
    }
}
