/*
 * A Dagger factory that supplies the gaiaAccount field of the GaiaAccountHolder that its provider
 * returns.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GaiaAccountFactory implements Factory {
    private final Provider sourceProvider;
    
    @Override
	public final Object get() {
        // The provider is called on each get(). A null gaiaAccount makes checkNotNull throw a
        // NullPointerException with this message, so the method never returns null.
        return Preconditions.checkNotNull(((GaiaAccountHolder) sourceProvider.get()).gaiaAccount, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    public GaiaAccountFactory(Provider source) {
        this.sourceProvider = source;
    }
}
