/*
 * A Dagger factory that wraps the LegacySearchBackgroundTasks from its provider in a set of
 * exactly one element.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.background.LegacySearchBackgroundTasks;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActionSingletonSetFactory implements Factory {
    private final Provider elementProvider;
    
    @Override
	public final Object get() {
        // The provider is asked again on each get(). If it returns another type, the cast throws
        // ClassCastException, and the returned set is immutable.
        return Collections.singleton((LegacySearchBackgroundTasks) elementProvider.get());
    }
    
    public ActionSingletonSetFactory(Provider elementProvider) {
        this.elementProvider = elementProvider;
    }
}
