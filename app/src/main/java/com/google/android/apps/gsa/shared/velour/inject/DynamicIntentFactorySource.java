package com.google.android.apps.gsa.shared.velour.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's feature handle, which its dynamic intents are made for. */
public final class DynamicIntentFactorySource {
    private DynamicIntentFactorySource() {}

    public static Factory create(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler) {
        return com.google.android.apps.gsa.shared.velour.modules.VelourSessionModule.provideVelourSession(handler);
    }
}
