/*
 * Singleton factory whose get returns a new LazyVelourManagerProvider with its delegate unset.
 */
package com.google.android.apps.gsa.shared.velour;

import dagger.internal.Factory;

public enum VelourProviderFactory implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return new LazyVelourManagerProvider();
    }
}
