package com.google.android.apps.gsa.di;

import android.content.Context;

import com.google.android.apps.gsa.injection.CoreComponentHolder;

public class ComponentLocator {
  /**
   * ctx must implement Provider, otherwise this cast throws ClassCastException.
   */
  public static ComponentGraph getComponentGraph(Context ctx) {
    return ((Provider) ctx).getComponentGraph();
  }

  /**
   * Hands out the app's root component as the injector type the caller asks for. The root
   * component implements every injector interface; the application holds it.
   */
  public static <T> T get(Context ctx, Class<T> injectorType) {
    return injectorType.cast(((CoreComponentHolder) ctx.getApplicationContext()).getCoreComponent());
  }
}
