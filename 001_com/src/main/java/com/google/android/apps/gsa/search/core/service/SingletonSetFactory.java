package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.tasks.BackgroundTask;

import java.util.Collections;

/**
 * Provides an immutable one-element set holding the provider's BackgroundTask, with no null check.
 */
public final class SingletonSetFactory implements a.a.d_2 {
    private final d.a.a_2 elementProvider;
    
    @Override
	public final Object get() {
        return Collections.singleton((BackgroundTask) elementProvider.get());
    }
    
    public SingletonSetFactory(d.a.a_2 elementProvider) {
        this.elementProvider = elementProvider;
    }
}
