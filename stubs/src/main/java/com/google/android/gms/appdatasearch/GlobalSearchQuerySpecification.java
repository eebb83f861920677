// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification):
// which corpora a global search looks in, how each is scored, and how many results it wants.
package com.google.android.gms.appdatasearch;

import java.util.ArrayList;
import java.util.HashMap;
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

    public static final class Builder {
        private final List<CorpusId> corpora = new ArrayList<>();
        private final List<String> packages = new ArrayList<>();
        private final Map<Object, int[]> scoring = new HashMap<>();
        /** The number of results wanted. */
        public int fMs = 10;
        /** The query text. */
        public String fMv;
        /** Whether the last term matches as a prefix. */
        public boolean fMw;
        /** The key of the corpus specification the server gave. */
        public byte[] fMx;

        /** Searches the corpus. */
        public final Builder b(CorpusId corpusId) {
            this.corpora.add(corpusId);
            return this;
        }

        /** Scores the corpus. */
        public final Builder a(CorpusId corpusId, int boost, int weight) {
            this.scoring.put(corpusId, new int[]{boost, weight});
            return this;
        }

        /** Searches every corpus of the package. */
        public final Builder jE(String packageName) {
            this.packages.add(packageName);
            return this;
        }

        /** Scores every corpus of the package. */
        public final Builder f(String packageName, int boost, int weight) {
            this.scoring.put(packageName, new int[]{boost, weight});
            return this;
        }

        /** Builds the specification. */
        public final GlobalSearchQuerySpecification build() {
            return new GlobalSearchQuerySpecification(new ArrayList<>(this.corpora), new ArrayList<>(this.packages),
                    new HashMap<>(this.scoring), this.fMs, this.fMv, this.fMw, this.fMx);
        }
    }
}
