package com.google.android.apps.gsa.search.core.nativesrpui.worker.api;

import com.google.android.apps.gsa.search.api.SearchProcessApi;
import com.google.android.apps.gsa.search.core.nativesrpui.worker.CanvasRefinementHandler;

/**
 * The API of the canvas worker plugin: the handler of refinements made on a native results page.
 */
public interface CanvasWorkerApi extends SearchProcessApi {
    CanvasRefinementHandler canvasRefinementHandler();
}
