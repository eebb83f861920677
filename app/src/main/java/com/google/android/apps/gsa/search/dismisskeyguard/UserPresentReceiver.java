package com.google.android.apps.gsa.search.dismisskeyguard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the keyguard-dismissing activity once the user has unlocked the device, which is what
 * it was shown for.
 */
class UserPresentReceiver extends BroadcastReceiver {
    private final Activity activity;

    UserPresentReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
