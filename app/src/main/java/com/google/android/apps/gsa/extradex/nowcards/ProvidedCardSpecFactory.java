/*
 * Returns the CardPluginHolder held in the module's field, read at each get call, and throws
 * NullPointerException if that field is still null at that moment.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedCardSpecFactory implements Factory {
    private final NowCardsModule module;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.module.cardPluginHolder, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ProvidedCardSpecFactory(NowCardsModule onboardingCardsModule) {
        this.module = onboardingCardsModule;
    }
}
