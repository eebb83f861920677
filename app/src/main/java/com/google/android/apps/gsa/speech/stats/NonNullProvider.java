/*
 * Dagger singleton factory that always supplies an absent Guava Optional; the null check always
 * passes because Optional.absent() never returns null.
 */
package com.google.android.apps.gsa.speech.stats;

import com.google.common.base.Optional;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public enum NonNullProvider implements Factory {
    INSTANCE;
    
    @Override
    public final Object get() {
        return (Optional) Preconditions.checkNotNull(Optional.absent(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
