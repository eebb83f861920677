/*
 * Routes each app-widget callback to a search widget obtained from the core component through
 * ExtraDexCallbacks.loadBlocking. Every callback resolves that widget anew through
 * widget(context), so no widget is cached in this class. The update, options-change and delete
 * callbacks pass goAsync() so the delegate holds the broadcast's pending result; enable and
 * disable do not.
 */
package com.google.android.googlequicksearchbox;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.searchwidget.SearchWidgetEntryPoint;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;

/**
 * The search widget's app-widget provider: hands each widget broadcast to the search widget that
 * the "searchwidget" feature gives.
 */
public class SearchWidgetProvider extends AppWidgetProvider {
    private static com.google.android.apps.gsa.searchwidget.SearchWidgetProvider widget(Context context) {
        // The application context must be a CoreComponentHolder, or this cast throws
        // ClassCastException.
        CoreComponent core = ((CoreComponentHolder) context.getApplicationContext()).getCoreComponent();
        // The loader's result is cast to SearchWidgetEntryPoint, which hands out the widget for
        // this core component.
        return ((SearchWidgetEntryPoint) ExtraDexCallbacks.loadBlocking(core.getGateway(),
                SearchWidgetEntryPoint.searchWidgetLoader)).getSearchWidget(core);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // AppWidgetProvider.onReceive dispatches to the overrides below, so one update or delete
        // broadcast reaches the delegate twice: once through the specific method and once here as
        // the raw intent.
        super.onReceive(context, intent);
        widget(context).onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // goAsync keeps the broadcast alive after this returns; the delegate receives the
        // PendingResult and has to finish it.
        widget(context).onUpdateWidgets(context, manager, appWidgetIds, goAsync());
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle options) {
        widget(context).onUpdateWidget(context, manager, appWidgetId, goAsync());
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        widget(context).onWidgetsDeleted(context, appWidgetIds, goAsync());
    }

    @Override
    public void onEnabled(Context context) {
        widget(context).onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        widget(context).onDisabled(context);
    }
}
