package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Whether this install is a dogfood (internal test) build. */
final class SearchIntents {
    private SearchIntents() {
    }

    /**
     * A build is dogfood when its version name says so; with includeDebuggable, a debuggable build
     * counts as one too.
     */
    static boolean isDogfood(Context context, boolean includeDebuggable) {
        if (includeDebuggable && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null && info.versionName.contains("dogfood");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
