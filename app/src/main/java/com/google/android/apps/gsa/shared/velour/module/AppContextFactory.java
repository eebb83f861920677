/*
 * Forwards to VelourContextModule and adds nothing of its own.
 */
package com.google.android.apps.gsa.shared.velour.module;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the application context as a plug-in sees it. */
public final class AppContextFactory {
    private AppContextFactory() {}

    /**
     * Each get on the returned factory builds a new VelourContext and calls contextProvider at
     * that moment, not when create runs.
     */
    public static Factory create(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler, Provider contextProvider) {
        return com.google.android.apps.gsa.shared.velour.modules.VelourContextModule.provideVelourContext(handler, contextProvider);
    }
}
