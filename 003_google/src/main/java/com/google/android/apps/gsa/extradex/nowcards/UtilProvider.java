package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;

public final class UtilProvider implements a.a.d_2 {
    private final HelperModule module;

    /**
     * Every call makes a new CardUtil, so instances are never shared between calls.
     */
    @Override
    public final Object get() {
        return (CardUtil) a.a.k_2.b(new CardUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UtilProvider(HelperModule helperModule) {
        this.module = helperModule;
    }
}
