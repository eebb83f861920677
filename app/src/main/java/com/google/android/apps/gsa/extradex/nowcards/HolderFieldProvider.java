/*
 * Dagger factory that hands out the CardHolder held in a NowCardsModule's moduleHolder field, and
 * refuses to return null.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.holders.CardHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HolderFieldProvider implements Factory {
    private final NowCardsModule holder;

    @Override
    public final Object get() {
        // The field is read again on every call, so a value assigned after construction is seen;
        // null makes checkNotNull throw NullPointerException.
        return (CardHolder) Preconditions.checkNotNull(holder.moduleHolder, "Cannot return null from a non-@Nullable @Provides method");
    }

    public HolderFieldProvider(NowCardsModule holder) {
        this.holder = holder;
    }
}
