/*
 * Wraps the delegate Provider's LayoutModuleFactory in an immutable one-element set each time
 * get() runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.layouts.LayoutModuleFactory;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonLayoutModuleFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is called on every get(); a result of another type throws
        // ClassCastException, and null becomes the element.
        return Collections.singleton((LayoutModuleFactory) delegate.get());
    }

    public SingletonLayoutModuleFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
