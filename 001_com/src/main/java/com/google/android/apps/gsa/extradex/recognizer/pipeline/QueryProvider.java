package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.search.Query;

public final class QueryProvider implements a.a.d_2 {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        // The query is final in params, so each get() returns the same Query for the session.
        return (Query) a.a.k_2.b(this.params.query, "Cannot return null from a non-@Nullable @Provides method");
    }

    public QueryProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    public static a.a.d_2 create(RecognizerSessionArgs params) {
        return new QueryProvider(params);
    }
}
