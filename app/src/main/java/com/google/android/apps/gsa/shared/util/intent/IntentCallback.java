package com.google.android.apps.gsa.shared.util.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Told the result of an activity started for a result; returns whether it handled it.
 */
public interface IntentCallback {
    boolean onResult(int resultCode, Intent data, Context context);
}
