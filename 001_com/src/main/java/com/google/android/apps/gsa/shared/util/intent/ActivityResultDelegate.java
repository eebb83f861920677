package com.google.android.apps.gsa.shared.util.intent;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts activities for a result from its activity, each under a request code of its own counted
 * up from the first one given, and hands each result to the callback it was started with. The
 * activity forwards every onActivityResult to handleActivityResult.
 */
public class ActivityResultDelegate extends IntentDispatcher implements IntentLauncher {
    private final Activity activity;
    private final SparseArray<IntentCallback> callbacks = new SparseArray<>();
    private int nextRequestCode;

    public ActivityResultDelegate(Activity activity, int firstRequestCode) {
        this.activity = activity;
        this.nextRequestCode = firstRequestCode;
    }

    @Override
    public void launch(Intent intent, IntentCallback callback) {
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Returns whether a callback of this delegate took the result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        IntentCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callbacks.remove(requestCode);
        return callback.onResult(resultCode, data, activity);
    }
}
