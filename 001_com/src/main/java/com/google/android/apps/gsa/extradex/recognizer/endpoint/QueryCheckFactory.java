package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import a.a.k_2;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;

/**
 * Supplies whether the detector matches the current query.
 */
public final class QueryCheckFactory implements a.a.d_2 {
    private final d.a.a_2 detectorProvider;
    private final d.a.a_2 queryProvider;
    private final d.a.a_2 flagProvider;

    @Override
    public final Object get() {
        MicroDetector detector = (MicroDetector) this.detectorProvider.get();
        Query query = (Query) this.queryProvider.get();
        ((Boolean) this.flagProvider.get()).booleanValue();
        // The flag is fetched first, so a null flag fails the unboxing. Its value does not change
        // the result.
        return (Boolean) k_2.b(detector.matchesQuery(query),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public QueryCheckFactory(d.a.a_2 detectorProvider, d.a.a_2 queryProvider, d.a.a_2 flagProvider) {
        this.detectorProvider = detectorProvider;
        this.queryProvider = queryProvider;
        this.flagProvider = flagProvider;
    }

    public static a.a.d_2 create(d.a.a_2 detectorProvider, d.a.a_2 queryProvider, d.a.a_2 flagProvider) {
        return new QueryCheckFactory(detectorProvider, queryProvider, flagProvider);
    }
}
