package com.google.android.apps.gsa.shared.velour.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the name that a plug-in's logs go under. */
public final class ApiSource {
    private ApiSource() {}

    public static Factory create(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler) {
        return com.google.android.apps.gsa.shared.velour.modules.LoggerSourceModule.provideLoggerSource(handler);
    }
}
