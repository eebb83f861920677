/*
 * A Dagger factory that wraps the TaskRunnableFactory from its provider in an immutable set of one
 * element.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.tasks.TaskRunnableFactory;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingletonSetFactory implements Factory {
    private final Provider elementProvider;
    
    @Override
	public final Object get() {
        // The provider is asked on each call. If it returns something that is not a
        // TaskRunnableFactory, the cast fails with ClassCastException.
        return Collections.singleton((TaskRunnableFactory) elementProvider.get());
    }
    
    public SingletonSetFactory(Provider elementProvider) {
        this.elementProvider = elementProvider;
    }
}
