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

    /** The rows, as Result. */
    public final Iterator avS() {
        List<Result> rows = new ArrayList<>();
        for (int i = 0; i < this.uris.size(); i++) {
            rows.add(new Result(this, i));
        }
        return rows.iterator();
    }

    /** One row of a SearchResults. */
    public static final class Result {
        /** The results this row belongs to. */
        public final SearchResults fNO;
        /** The row's index. */
        public final int fNN;

        Result(SearchResults results, int index) {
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
}
