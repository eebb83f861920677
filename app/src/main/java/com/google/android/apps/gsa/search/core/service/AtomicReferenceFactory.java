/*
 * Supplies a mutable holder whose value starts empty, via a stateless enum constant used as a
 * Dagger factory; callers share no holder, since each get() builds its own.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.base.Optional;
import java.util.concurrent.atomic.AtomicReference;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum AtomicReferenceFactory implements Factory {
    /**
     * One constant suffices because the factory keeps no state between calls.
     */
    INSTANCE;
    
    @Override
	public final Object get() {
        // Each get() call builds a new AtomicReference initially holding
        // Optional.absent().
        return (AtomicReference) Preconditions.checkNotNull(new AtomicReference<>(Optional.absent()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
