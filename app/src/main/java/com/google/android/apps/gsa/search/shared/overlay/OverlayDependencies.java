package com.google.android.apps.gsa.search.shared.overlay;

import javax.inject.Provider;

/** SearchOverlayParams of the launcher's overlay, with what its host hands it besides. */
public class OverlayDependencies extends SearchOverlayParams {
    /** Gives the app's ExtraDexRegistry. */
    public Provider extraDexRegistrySupplier;
}
