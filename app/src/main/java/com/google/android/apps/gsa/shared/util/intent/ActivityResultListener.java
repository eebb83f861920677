package com.google.android.apps.gsa.shared.util.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Told the result of an activity (or intent sender) it started, under the name activities use; it
 * is the IntentCallback of that start.
 */
public interface ActivityResultListener extends IntentCallback {
  boolean onActivityResult(int resultCode, Intent data, Context context);

  @Override
  default boolean onResult(int resultCode, Intent data, Context context) {
    return onActivityResult(resultCode, data, context);
  }
}
