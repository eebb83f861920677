// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.SearchResults): the
// rows a search found, each with its package, corpus, uri, score and text sections.
package com.google.android.gms.appdatasearch;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchResults {
    final List<String> packageNames;
    final List<String> corpusNames;
    final List<String> uris;
    final List<Double> scores;
    final List<Map<String, String>> sections;
    /** Extra data of the whole result set, such as the user handles. */
    public final Bundle fNK;
    /** For each row, its index into the user handles. */
    public final int[] fNG;

    public SearchResults(List<String> packageNames, List<String> corpusNames, List<String> uris, List<Double> scores,
            List<Map<String, String>> sections, Bundle extras, int[] userHandleIndexes) {
        this.packageNames = packageNames;
        this.corpusNames = corpusNames;
        this.uris = uris;
        this.scores = scores;
        this.sections = sections;
        this.fNK = extras;
        this.fNG = userHandleIndexes;
    }

    /** The rows, as ai. */
    public final Iterator avS() {
        List<ai> rows = new ArrayList<>();
        for (int i = 0; i < this.uris.size(); i++) {
            rows.add(new ai(this, i));
        }
        return rows.iterator();
    }
}
