/*
 * Each get call constructs and returns a new CardUtil, so no instance is shared through this
 * factory, and the null check passes for any newly created object.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilProvider implements Factory {
    private final HelperModule module;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new CardUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UtilProvider(HelperModule helperModule) {
        this.module = helperModule;
    }
}
