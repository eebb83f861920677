package com.google.android.apps.gsa.search.core.service;

import java.util.concurrent.atomic.AtomicReference;

public enum AtomicReferenceFactory implements a.a.d_2 {
    INSTANCE;
    
    @Override
	public final Object get() {
        // Each get() call builds a new AtomicReference initially holding
        // com.google.common.base.a_2.hCW.
        return (AtomicReference) a.a.k_2.b(new AtomicReference<>(com.google.common.base.a_2.hCW), "Cannot return null from a non-@Nullable @Provides method");
    }
}
