package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import a.a.k_2;

import com.google.common.util.concurrent.bc;

/**
 * Every call reads the same final field of one holder, along with a message against returning
 * null.
 */
public final class PendingResultFactory implements a.a.d_2 {
    private final PendingResult holder;

    public PendingResultFactory(PendingResult holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return (bc) k_2.b(this.holder.pending, "Cannot return null from a non-@Nullable @Provides method");
    }
}
