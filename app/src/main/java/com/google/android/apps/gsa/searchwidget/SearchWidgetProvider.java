/*
 * Interface for search widget handling, covering enable, disable, broadcast receipt, deletion, and
 * updates of one, several or all widgets. The update-one, update-several and delete calls also
 * take the broadcast's PendingResult along with the widget ids.
 */
package com.google.android.apps.gsa.searchwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface SearchWidgetProvider {
    void onDisabled(Context context);

    void onEnabled(Context context);

    void onReceive(Context context, Intent intent);

    void onUpdateAll();

    void onUpdateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, BroadcastReceiver.PendingResult pendingResult);

    void onUpdateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, BroadcastReceiver.PendingResult pendingResult);

    void onWidgetsDeleted(Context context, int[] appWidgetIds, BroadcastReceiver.PendingResult pendingResult);
}
