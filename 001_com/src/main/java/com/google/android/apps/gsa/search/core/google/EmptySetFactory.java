package com.google.android.apps.gsa.search.core.google;

import com.google.common.collect.cf;

import java.util.Set;

/**
 * Singleton factory that returns the same set constant on every get().
 */
public enum EmptySetFactory implements a.a.d_2 {
    INSTANCE;

    @Override
    public final Object get() {
        return (Set) a.a.k_2.b(cf.hGt, "Cannot return null from a non-@Nullable @Provides method");
    }
}
