package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;

public final class ConnectivityContextProvider implements a.a.d_2 {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        // Returns the connectivity fixed when params was built; the field is final, so every get()
        // yields the same object.
        return (ConnectivityContext) a.a.k_2.b(this.params.connectivity, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ConnectivityContextProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    public static a.a.d_2 create(RecognizerSessionArgs params) {
        return new ConnectivityContextProvider(params);
    }
}
