/*
 * Dagger factory that answers, on each get, whether a micro detector matches the current query. It
 * pulls the detector, the query and a Boolean flag from three providers in that order.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import dagger.internal.Factory;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies whether the detector matches the current query.
 */
public final class QueryCheckFactory implements Factory {
    private final Provider detectorProvider;
    private final Provider queryProvider;
    /**
     * Must supply a Boolean, because get casts and unboxes it.
     */
    private final Provider flagProvider;

    @Override
    public final Object get() {
        // The providers are called in field order: detector, query, then flag. An exception from
        // one stops the later calls.
        MicroDetector detector = (MicroDetector) this.detectorProvider.get();
        Query query = (Query) this.queryProvider.get();
        ((Boolean) this.flagProvider.get()).booleanValue();
        // The flag is fetched first, so a null flag fails the unboxing. Its value does not change
        // the result.
        return Preconditions.checkNotNull(detector.matchesQuery(query),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * All three providers are stored as given, and none is called until get.
     */
    public QueryCheckFactory(Provider detectorProvider, Provider queryProvider, Provider flagProvider) {
        this.detectorProvider = detectorProvider;
        this.queryProvider = queryProvider;
        this.flagProvider = flagProvider;
    }

    public static Factory create(Provider detectorProvider, Provider queryProvider, Provider flagProvider) {
        return new QueryCheckFactory(detectorProvider, queryProvider, flagProvider);
    }
}
