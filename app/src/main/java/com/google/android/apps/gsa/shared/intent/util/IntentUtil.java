package com.google.android.apps.gsa.shared.intent.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Helpers for intents that the app starts on behalf of a page. */
public final class IntentUtil {
    private IntentUtil() {
    }

    /** The intent resolves to an activity of this app. */
    public static boolean isHandledInternally(Intent intent, Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Readies the intent to be started from the service: in a new task when asked, and clearing
     * that task when asked. The caller package names who the intent is started for.
     */
    public static void prepareIntent(Context context, Intent intent, boolean newTask, boolean clearTask, String callerPackage) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
