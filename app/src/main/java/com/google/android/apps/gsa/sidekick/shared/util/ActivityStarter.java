package com.google.android.apps.gsa.sidekick.shared.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/** Starts the app's own activities by action. */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    /** Starts the activity of this app that handles {@code action}; false when there is none. */
    public static boolean startAction(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.w("ActivityStarter", "No activity for %s", action);
            return false;
        }
    }
}
