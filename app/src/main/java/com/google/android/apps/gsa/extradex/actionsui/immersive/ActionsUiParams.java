/*
 * Carries the context and mode used to build an ActionsComponent; the activity passes 3 on device,
 * else 2.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import android.content.Context;

public class ActionsUiParams {
  final Context context;
  final int mode;

  public ActionsUiParams(Context context, int mode) {
    this.context = context;
    this.mode = mode;
  }
}
