/*
 * Dagger factory that returns the future held by its PendingResult, so every get() yields the same
 * future instance. If the field were null, checkNotNull would throw instead.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.SettableFuture;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class PendingResultFactory implements Factory {
    private final PendingResult holder;

    public PendingResultFactory(PendingResult holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.holder.pending, "Cannot return null from a non-@Nullable @Provides method");
    }
}
