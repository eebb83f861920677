/*
 * Dagger factory that returns the binder held by a CanvasBinderModule; if that binder is null,
 * Preconditions throws instead of returning null.
 */
package com.google.android.apps.gsa.search.shared.nativesrpui;

import android.os.IBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that provides the binder held by {@link CanvasBinderModule}.
 */
public final class CanvasBinderProvider implements Factory {
  private final CanvasBinderModule module;
  
  @Override
  public final Object get() {
    return Preconditions.checkNotNull(module.canvasBinder,
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public CanvasBinderProvider(CanvasBinderModule module) {
    this.module = module;
  }
}
