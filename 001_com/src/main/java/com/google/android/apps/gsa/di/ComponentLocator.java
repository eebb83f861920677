package com.google.android.apps.gsa.di;

import android.content.Context;

public class ComponentLocator {
  /**
   * ctx must implement Component, otherwise this cast throws ClassCastException.
   */
  public static ComponentGraph getComponentGraph(Context ctx) {
    return ((Component) ctx).componentGraph();
  }
}
