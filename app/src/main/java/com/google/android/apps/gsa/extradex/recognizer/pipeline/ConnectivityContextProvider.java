/*
 * Supplies the connectivity context held by a RecognizerSessionArgs, reading the field on each get
 * and throwing NullPointerException with the shown message when it is null.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityContextProvider implements Factory {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.params.connectivity, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ConnectivityContextProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static Factory create(RecognizerSessionArgs params) {
        return new ConnectivityContextProvider(params);
    }
}
