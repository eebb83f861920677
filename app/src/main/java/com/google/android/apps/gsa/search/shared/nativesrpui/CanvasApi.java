package com.google.android.apps.gsa.search.shared.nativesrpui;

import android.os.IBinder;

import com.google.android.apps.gsa.shared.api.SharedApi;

/**
 * API containing the components that the Canvas needs access to.
 */
public interface CanvasApi extends SharedApi {

  /**
   * Supplies the binder of the canvas worker.
   */
  IBinder canvasWorkerBinder();
}
