package com.google.android.apps.gsa.search.core.nativesrpui.worker;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the canvas refinement handler of a search service plug-in. */
public final class CanvasRefinementHandlerModule {
    private CanvasRefinementHandlerModule() {}

    /** The handler holds no state of the canvas yet, so neither input is read. */
    public static Factory create(Provider canvasProvider, Provider canvasConfigProvider) {
        return CanvasRefinementHandler::new;
    }
}
