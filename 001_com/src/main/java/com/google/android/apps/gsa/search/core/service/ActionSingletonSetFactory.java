package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.background.LegacySearchBackgroundTasks;

import java.util.Collections;

/**
 * Provides an immutable one-element set holding the provider's LegacySearchBackgroundTasks.
 */
public final class ActionSingletonSetFactory implements a.a.d_2 {
    private final d.a.a_2 elementProvider;
    
    @Override
	public final Object get() {
        // Unlike the other factories here, there is no null check. A null element becomes a
        // one-element set containing null.
        return Collections.singleton((LegacySearchBackgroundTasks) elementProvider.get());
    }
    
    public ActionSingletonSetFactory(d.a.a_2 elementProvider) {
        this.elementProvider = elementProvider;
    }
}
