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
   * Hands out the injector the caller asks for: the application implements every injector
   * interface and passes each inject call on to the root component. An application that lacks
   * the type makes the cast throw ClassCastException.
   */
  public static <T> T get(Context ctx, Class<T> injectorType) {
    return injectorType.cast(ctx.getApplicationContext());
  }
}
