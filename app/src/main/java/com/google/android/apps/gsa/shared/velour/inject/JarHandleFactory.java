/*
 * Delegates to JarHandleModule. Its factory reads the handler's jar handle on every get and throws
 * NullPointerException when that handle is null.
 */
package com.google.android.apps.gsa.shared.velour.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's jar handle, as JarHandleModule does. */
public final class JarHandleFactory {
    private JarHandleFactory() {}

    public static Factory create(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler) {
        return com.google.android.apps.gsa.shared.velour.modules.JarHandleModule.provideJarHandle(handler);
    }
}
