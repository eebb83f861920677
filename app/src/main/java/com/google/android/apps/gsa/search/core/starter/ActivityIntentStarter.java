package com.google.android.apps.gsa.search.core.starter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;
import com.google.android.apps.gsa.shared.util.intent.IntentLauncher;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.intent.PendingActivityResult;

/**
 * Starts intents from its activity, and activities for a result each under a request code of its
 * own counted up from the first one given; each result goes to the callback it was started with.
 * The activity forwards every onActivityResult here.
 */
public class ActivityIntentStarter extends IntentStarter implements IntentLauncher {
    private static final String KEY_NEXT_REQUEST_CODE = "ActivityIntentStarter.nextRequestCode";

    private final Activity activity;
    private final SparseArray<IntentCallback> callbacks = new SparseArray<>();
    private int nextRequestCode;
    /** A result that came before the activity could take it; delivered by the activity. */
    public PendingActivityResult pendingResult;

    /** The activity that starts the intents and receives their results. */
    public final Activity getActivity() {
        return activity;
    }

    public ActivityIntentStarter(Activity activity, int firstRequestCode) {
        super(activity);
        this.activity = activity;
        this.nextRequestCode = firstRequestCode;
    }

    @Override
    public boolean startActivityForResult(Intent intent, IntentCallback callback) {
        intercepted(intent);
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            callbacks.remove(requestCode);
            Log.w("ActivityIntentStarter", "No activity started for " + intent, e);
            return false;
        }
    }

    @Override
    public boolean startIntentSenderForResult(IntentSender intentSender, IntentCallback callback) {
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        try {
            activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0);
            return true;
        } catch (IntentSender.SendIntentException e) {
            callbacks.remove(requestCode);
            return false;
        }
    }

    public boolean startForResult(Intent intent, IntentCallback callback) {
        return startActivityForResult(intent, callback);
    }

    @Override
    public void launch(Intent intent, IntentCallback callback) {
        startActivityForResult(intent, callback);
    }

    /** Returns whether a callback of this starter took the result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        IntentCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callbacks.remove(requestCode);
        return callback.onResult(resultCode, data, activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_NEXT_REQUEST_CODE, nextRequestCode);
    }

    @Override
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            nextRequestCode = savedState.getInt(KEY_NEXT_REQUEST_CODE, nextRequestCode);
        }
    }

    /** Starts the request that waited for permissions, once they are granted; null starts nothing. */
    public void startPendingRequest(Intent pendingRequest) {
        if (pendingRequest != null) {
            startIntent(pendingRequest);
        }
    }
}
