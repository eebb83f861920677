/*
 * Supplies the query stored in a RecognizerSessionArgs, reading the field on each get. A null
 * query makes get throw NullPointerException with the shown message instead of returning null.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.search.Query;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueryProvider implements Factory {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.params.query, "Cannot return null from a non-@Nullable @Provides method");
    }

    public QueryProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    public static Factory create(RecognizerSessionArgs params) {
        return new QueryProvider(params);
    }
}
