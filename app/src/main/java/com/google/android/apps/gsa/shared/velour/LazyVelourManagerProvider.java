/*
 * Forwards to a delegate set after construction; asking before it is set throws
 * NullPointerException with a message.
 */
package com.google.android.apps.gsa.shared.velour;

import com.google.common.base.Preconditions;

import javax.inject.Provider;

public class LazyVelourManagerProvider implements Provider {
    /**
     * Volatile so that a delegate set on one thread is seen by readers on others.
     */
    public volatile Provider delegate;

    @Override
    public final Object get() {
        return getManager();
    }

    public final VelourManager getManager() {
        Preconditions.checkNotNull(this.delegate, "The provider has not been set.");
        return (VelourManager) this.delegate.get();
    }
}
