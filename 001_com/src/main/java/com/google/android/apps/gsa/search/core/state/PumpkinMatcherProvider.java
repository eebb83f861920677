package com.google.android.apps.gsa.search.core.state;

import a.a.d_2;

/**
 * Each get() returns a new PumpkinMatcher; the enum itself is a single instance.
 */
public enum PumpkinMatcherProvider implements d_2 {
    INSTANCE;

    @Override
    public final Object get() {
        return new PumpkinMatcher();
    }
}
