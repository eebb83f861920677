package com.google.android.apps.gsa.shared.util.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Takes the result of an error resolution that was started only for its side effect: the result is
 * consumed, and whoever started it reconnects on its own next start.
 */
public class IntentResultCallback implements IntentCallback {
    public IntentResultCallback() {
    }

    @Override
    public boolean onResult(int resultCode, Intent data, Context context) {
        return true;
    }
}
