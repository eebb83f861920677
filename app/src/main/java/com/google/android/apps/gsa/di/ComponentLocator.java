package com.google.android.apps.gsa.di;

import android.content.Context;

public class ComponentLocator {
  /**
   * ctx must implement Provider, otherwise this cast throws ClassCastException.
   */
  public static ComponentGraph getComponentGraph(Context ctx) {
    return ((Provider) ctx).getComponentGraph();
  }

  /**
   * Hands out the injector the caller asks for: the application, which implements the service
   * injectors, or else its root component (CoreComponent and the injector component over it). A
   * type that neither is makes the cast throw ClassCastException.
   */
  public static <T> T get(Context ctx, Class<T> injectorType) {
    Context app = ctx.getApplicationContext();
    if (!injectorType.isInstance(app) && app instanceof com.google.android.apps.gsa.injection.CoreComponentHolder) {
      Object root = ((com.google.android.apps.gsa.injection.CoreComponentHolder) app).getCoreComponent();
      if (injectorType.isInstance(root)) {
        return injectorType.cast(root);
      }
    }
    return injectorType.cast(app);
  }
}
