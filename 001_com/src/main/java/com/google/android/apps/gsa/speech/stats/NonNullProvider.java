package com.google.android.apps.gsa.speech.stats;

import a.a.d_2;
import a.a.k_2;

import com.google.common.base.af;

/**
 * Single enum instance. get() passes hCW with a message forbidding null.
 */
public enum NonNullProvider implements d_2 {
    INSTANCE;
    
    @Override
    public final Object get() {
        return (af) k_2.b(com.google.common.base.a_2.hCW, "Cannot return null from a non-@Nullable @Provides method");
    }
}
