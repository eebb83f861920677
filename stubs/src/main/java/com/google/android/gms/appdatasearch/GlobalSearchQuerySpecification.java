// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification):
// which corpora a global search looks in, how each is scored, and how many results it wants.
package com.google.android.gms.appdatasearch;

import java.util.List;
import java.util.Map;

public final class GlobalSearchQuerySpecification {
    final List<CorpusId> corpora;
    final List<String> packages;
    /** Each corpus or package with its boost and weight. */
    final Map<Object, int[]> scoring;
    final int resultCount;
    final String queryText;
    final boolean prefixMatch;
    final byte[] corpusSpecKey;

    GlobalSearchQuerySpecification(List<CorpusId> corpora, List<String> packages, Map<Object, int[]> scoring,
            int resultCount, String queryText, boolean prefixMatch, byte[] corpusSpecKey) {
        this.corpora = corpora;
        this.packages = packages;
        this.scoring = scoring;
        this.resultCount = resultCount;
        this.queryText = queryText;
        this.prefixMatch = prefixMatch;
        this.corpusSpecKey = corpusSpecKey;
    }
}
