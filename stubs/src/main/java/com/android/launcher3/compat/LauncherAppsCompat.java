// Stand-in for AOSP Launcher3's LauncherAppsCompat (com.android.launcher3.compat): finds launchable
// activities, handed on to the platform's LauncherApps service.
package com.android.launcher3.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

public final class LauncherAppsCompat {

    private static LauncherAppsCompat instance;

    private final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        this.launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return instance;
    }

    /** The activity the intent starts for the user, or null when none does. */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        if (launcherApps == null) {
            return null;
        }
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user.getUser());
        return info == null ? null : new LauncherActivityInfoCompat(info);
    }
}
