package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;

public final class GaiaAccountFactory implements a.a.d_2 {
    private final d.a.a_2 sourceProvider;
    
    @Override
	public final Object get() {
        // Reads gaiaAccount again on every get(). A null value in that field is rejected with the
        // non-null message.
        return (AccountProvider) a.a.k_2.b(((GaiaAccountHolder) sourceProvider.get()).gaiaAccount, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    public GaiaAccountFactory(d.a.a_2 source) {
        this.sourceProvider = source;
    }
}
