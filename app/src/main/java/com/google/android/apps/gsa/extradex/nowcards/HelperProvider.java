/*
 * Supplies Dagger with a new CardHelper on each get(), built around a CardUtil drawn from the
 * injected provider at that moment.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HelperProvider implements Factory {
    private final Provider cardUtilProvider;
    private final HelperModule module;

    /**
     * Every call makes a new CardHelper around a CardUtil taken from the provider at that moment.
     */
    @Override
    public final Object get() {
        // A freshly constructed object is never null, so this check cannot fail here.
        return Preconditions.checkNotNull(new CardHelper((CardUtil) this.cardUtilProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The CardUtil provider is queried only in get(), never in this constructor.
     */
    public HelperProvider(HelperModule helperModule, Provider provider) {
        this.module = helperModule;
        this.cardUtilProvider = provider;
    }
}
