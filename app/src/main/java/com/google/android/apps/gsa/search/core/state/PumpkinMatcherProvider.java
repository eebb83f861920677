/*
 * Dagger factory singleton that returns a new PumpkinMatcher from every get().
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

public enum PumpkinMatcherProvider implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return new PumpkinMatcher();
    }
}
