package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.search.api.NativeHybridUiApi;
import com.google.android.apps.gsa.search.api.NativeHybridUiResultApi;
import com.google.android.libraries.velour.api.Destroyable;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.base.Supplier;

/**
 * The API that the search process hands to a loaded Kontiki plug-in, for its controller and for
 * its results: the plug-in's jar and the app's image viewer. Destroying its binding lets go of the
 * plug-in's feature handle.
 */
class PluginApi implements NativeHybridUiApi, NativeHybridUiResultApi {
    private final FeatureHandle featureHandle;
    private final Supplier imageViewerFutureSupplier;

    PluginApi(FeatureHandle featureHandle, Supplier imageViewerFutureSupplier) {
        this.featureHandle = featureHandle;
        this.imageViewerFutureSupplier = imageViewerFutureSupplier;
    }

    @Override
    public JarHandle jarHandle() {
        return this.featureHandle.jarHandle;
    }

    @Override
    public Supplier imageViewerFutureSupplier() {
        return this.imageViewerFutureSupplier;
    }

    @Override
    public Destroyable getBinding() {
        return new Destroyable() {
            @Override
            public void destroy() {
                PluginApi.this.featureHandle.release();
            }
        };
    }
}
