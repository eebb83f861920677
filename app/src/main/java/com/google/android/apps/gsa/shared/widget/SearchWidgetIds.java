package com.google.android.apps.gsa.shared.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SearchWidgetIds {
    /** The application id, as the code's explicit intents name it. */
    private static final String PACKAGE = "com.skt.rsm.navibox";
    private static final String PROVIDER = "com.google.android.googlequicksearchbox.SearchWidgetProvider";

    /** The search widget's app-widget provider. */
    public static ComponentName getProviderComponent() {
        return new ComponentName(PACKAGE, PROVIDER);
    }

    /**
     * A "dismiss-topdeck" broadcast to the widget provider for a tap of the given dismiss type. The
     * data URI keeps intents of different types apart.
     */
    public static Intent createTapIntent(int dismissType) {
        return new Intent("dismiss-topdeck")
            .setComponent(getProviderComponent())
            .putExtra("dismiss-type", dismissType)
            .setData(Uri.parse("TOPDECK_TAP_" + dismissType));
    }

    /** Whether a search widget is placed on any home screen. */
    public static boolean hasWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return false;
        }
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, PROVIDER));
        return ids != null && ids.length > 0;
    }
}
