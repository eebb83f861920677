/*
 * Holds the Context passed at construction and offers no methods.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;

public class AssistEntryNodeFactory {
  private final Context mContext;

  public AssistEntryNodeFactory(Context context) {
    mContext = context;
  }

}
