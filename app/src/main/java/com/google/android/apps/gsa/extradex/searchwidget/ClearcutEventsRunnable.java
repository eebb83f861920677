/*
 * The deleted ids are logged first, and then compared against the provider's widgets that the
 * manager still lists. A widget counts as left only if its id is not among the deleted ones. The
 * broadcast is finished in a finally block, so it ends even when logging or the preference check
 * throws.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.widget.SearchWidgetIds;

/**
 * Runs off the UI thread when widgets are deleted: logs the deletion (widget event 3) with the
 * deleted widgets' sizes, clears "search_widget_present" once no search widget is left, and
 * finishes the broadcast.
 */
class ClearcutEventsRunnable extends NamedRunnable {
    private final int[] appWidgetIds;
    private final SharedPreferences prefs;
    private final AppWidgetManager manager;
    private final Context context;
    private final BroadcastReceiver.PendingResult pendingResult;

    ClearcutEventsRunnable(String name, int priority, int flags, int[] appWidgetIds, SharedPreferences prefs,
            AppWidgetManager manager, Context context, BroadcastReceiver.PendingResult pendingResult) {
        super(name, priority, flags);
        this.appWidgetIds = appWidgetIds;
        this.prefs = prefs;
        this.manager = manager;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        try {
            WidgetUpdater.logWidgetEvent(context, 3, manager, appWidgetIds);
            // The flag is only ever cleared here, never set; a null manager, or a flag that is
            // already false, skips the scan.
            if (manager != null && prefs.getBoolean("search_widget_present", false)) {
                boolean widgetLeft = false;
                // Example: deleted {4} and the manager lists {4, 7}: 7 is not deleted, so the flag
                // stays. If it lists only {4}, no widget is left and the flag is cleared.
                for (int id : manager.getAppWidgetIds(SearchWidgetIds.getProviderComponent())) {
                    if (!isDeleted(id)) {
                        widgetLeft = true;
                        break;
                    }
                }
                if (!widgetLeft) {
                    prefs.edit().putBoolean("search_widget_present", false).apply();
                }
            }
        } finally {
            // A null pendingResult is skipped; otherwise finish() runs whether or not the steps
            // above succeeded.
            if (pendingResult != null) {
                pendingResult.finish();
            }
        }
    }

    /**
     * Linear scan over the deleted ids; with an empty array, no id counts as deleted, so any
     * listed widget counts as left.
     */
    private boolean isDeleted(int appWidgetId) {
        for (int id : appWidgetIds) {
            if (id == appWidgetId) {
                return true;
            }
        }
        return false;
    }
}
