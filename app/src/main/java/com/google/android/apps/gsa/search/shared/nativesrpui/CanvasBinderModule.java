package com.google.android.apps.gsa.search.shared.nativesrpui;

import android.os.IBinder;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * Holds the binder that is provided to the {@link CanvasComponent}.
 */
public class CanvasBinderModule extends ApiProxyHandler {

  /**
   * May be null; a null binder is rejected only when CanvasBinderProvider is asked for it, not
   * here.
   */
  final IBinder canvasBinder;

  public CanvasBinderModule(FeatureHandle handle, IBinder binder) {
    super(handle);
    this.canvasBinder = binder;
  }
}
