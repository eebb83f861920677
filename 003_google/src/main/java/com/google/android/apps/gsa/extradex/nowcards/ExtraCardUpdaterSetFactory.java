package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.extra.ExtraCardUpdater;

import java.util.Collections;

public final class ExtraCardUpdaterSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one ExtraCardUpdater, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((ExtraCardUpdater) this.instanceProvider.get());
    }

    public ExtraCardUpdaterSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
