package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;

public final class HelperProvider implements a.a.d_2 {
    private final d.a.a_2 cardUtilProvider;
    private final HelperModule module;

    /**
     * Every call makes a new CardHelper around a CardUtil taken from the provider at that moment.
     */
    @Override
    public final Object get() {
        return (CardHelper) a.a.k_2.b(new CardHelper((CardUtil) this.cardUtilProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public HelperProvider(HelperModule helperModule, d.a.a_2 provider) {
        this.module = helperModule;
        this.cardUtilProvider = provider;
    }
}
