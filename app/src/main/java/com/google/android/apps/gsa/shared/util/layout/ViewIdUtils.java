package com.google.android.apps.gsa.shared.util.layout;

import android.view.View;

/** Ids for views made in code. */
public final class ViewIdUtils {
  private ViewIdUtils() {}

  /** A view id that no other generated id and no aapt id uses. */
  public static int generateViewId() {
    return View.generateViewId();
  }
}
