package com.google.android.apps.gsa.extradex.searchwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.google.ClearcutLogger;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.e.a.dg;
import com.google.common.e.a.dj;
import com.google.common.e.a.dl;
import com.google.common.e.a.eb;
import com.google.protobuf.nano.MessageNano;

/**
 * The search widgets' logs: each widget's size as the host reports it in its options, logged to the
 * event log and sent to Clearcut under the signed-in account.
 */
final class WidgetUpdater {
    /** The preference under which the signed-in account's name is kept. */
    static final String ACCOUNT_KEY = "google_account";

    private WidgetUpdater() {
    }

    /**
     * Logs widget event {@code eventType} (5 enabled, 6 disabled, ...) with the sizes of the given
     * widgets. A null manager logs the event without sizes.
     */
    static void logWidgetEvent(Context context, int eventType, AppWidgetManager manager, int[] appWidgetIds) {
        EventLogger.recordLogs(buildWidgetLog(eventType, manager, appWidgetIds));
    }

    /**
     * Sends the widget event {@code eventType} (1 all widgets updated, 2 one widget updated) with
     * the widgets' sizes to Clearcut off the UI thread, then finishes the broadcast.
     */
    static void sendClearcutEvents(final Context context, final int eventType, final AppWidgetManager manager,
            final int[] appWidgetIds, final BroadcastReceiver.PendingResult pendingResult,
            TaskRunnerNonUi taskRunner, final ClearcutLogger clearcutLogger, final SharedPreferences prefs) {
        taskRunner.runNonUiTask(new NamedRunnable("Send Search Widget Clearcut events.", 2, 8) {
            @Override
            public void run() {
                try {
                    long startMs = System.currentTimeMillis();
                    byte[] data = MessageNano.toByteArray(buildWidgetLog(eventType, manager, appWidgetIds));
                    clearcutLogger.logEvent(prefs.getString(ACCOUNT_KEY, null), startMs, data, eventType);
                } finally {
                    if (pendingResult != null) {
                        pendingResult.finish();
                    }
                }
            }
        });
    }

    /**
     * The topdeck impression of one widget (event 501): the widget's id and its minimum and maximum
     * width and height in dp. {@code recentsWidget} tells a recents widget from a search box; only
     * search boxes show a topdeck, so the impression carries no kind of its own.
     */
    static dg buildSizeLog(int minWidth, int maxWidth, int minHeight, int maxHeight, boolean recentsWidget,
            int appWidgetId) {
        dj impression = new dj();
        impression.hTx = appWidgetId;
        impression.hTy = minWidth;
        impression.hTz = maxWidth;
        impression.hPC = minHeight;
        impression.hTA = maxHeight;
        impression.UN |= 0x1f;
        dg event = EventLogger.newEvent(501);
        event.hSJ = impression;
        return event;
    }

    /**
     * A widget event whose sizes hold, for each widget, its minimum (tag 1) and maximum (tag 2)
     * size, the way a mistap is logged.
     */
    static dg buildWidgetLog(int eventType, AppWidgetManager manager, int[] appWidgetIds) {
        dg event = EventLogger.newEvent(eventType);
        if (manager != null && appWidgetIds != null && appWidgetIds.length > 0) {
            dl widgets = new dl();
            widgets.hTC = appWidgetIds.length;
            widgets.UN |= 1;
            widgets.hTD = new eb[appWidgetIds.length * 2];
            for (int i = 0; i < appWidgetIds.length; i++) {
                Bundle options = manager.getAppWidgetOptions(appWidgetIds[i]);
                if (options == null) {
                    options = Bundle.EMPTY;
                }
                widgets.hTD[2 * i] = new eb().nG(1)
                    .nH(options.getInt("appWidgetMinWidth"))
                    .nI(options.getInt("appWidgetMinHeight"));
                widgets.hTD[2 * i + 1] = new eb().nG(2)
                    .nH(options.getInt("appWidgetMaxWidth"))
                    .nI(options.getInt("appWidgetMaxHeight"));
            }
            event.hTk = widgets;
        }
        return event;
    }
}
