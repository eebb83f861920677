package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/** Carries out the actions that cards hand to the host. */
public final class SidekickHelper {
    private SidekickHelper() {}

    /**
     * Opens the action's URL: in the app that the action names, unless the action or the caller
     * forces the browser, and in the browser when that app cannot take it. A non-null referrer goes
     * with the intent. Returns whether an activity took the URL.
     */
    public static boolean openUrl(Context context, ActionHelperSpec helper, OpenUrlAction action, String referrer,
            boolean forceBrowser) {
        if (action == null || TextUtils.isEmpty(action.url)) {
            Logger2.warn("SidekickHelper", "No URL to open");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.url));
        if (referrer != null) {
            intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(referrer));
        }
        if (!forceBrowser && !action.forceBrowser && !TextUtils.isEmpty(action.packageName)) {
            Intent inApp = new Intent(intent).setPackage(action.packageName);
            if (helper.launchIntent(context, inApp)) {
                return true;
            }
        }
        return helper.launchIntent(context, intent);
    }
}
