/*
 * Builds one SearchWidgetImpl lazily from the core component on the first call and returns that
 * same instance afterwards. The method is synchronized so that concurrent first calls cannot build
 * two widgets, each with its own hint controller.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.ClearcutLogger;
import com.google.android.apps.gsa.searchwidget.SearchWidgetEntryPoint;
import com.google.android.apps.gsa.searchwidget.SearchWidgetProvider;
import com.google.android.googlequicksearchbox.R;

/**
 * The "searchwidget" feature: the search widget's provider logic over the app's graph. One widget
 * serves every broadcast, so the voice hint it holds outlives a single broadcast.
 */
public class EntryPoint implements SearchWidgetEntryPoint {
    private SearchWidgetProvider searchWidget;

    @Override
    public synchronized SearchWidgetProvider getSearchWidget(CoreComponent coreComponent) {
        if (this.searchWidget == null) {
            Context context = coreComponent.getContext();
            GsaConfigFlags flags = coreComponent.gsaConfigFlags();
            SharedPreferences prefs = coreComponent.getSharedPreferences();
            // One HintController instance goes both to the views factory, through a supplier, and
            // to the widget, so both read the same hint. Its width threshold comes from the
            // min_widget_width_big_layout_dp resource.
            HintController hintController = new HintController(
                    context.getResources().getInteger(R.integer.min_widget_width_big_layout_dp));
            // The WidgetContext argument is a supplier, so each request builds a fresh
            // WidgetContext over the same context, flags and preferences, plus the core
            // component's library clock.
            this.searchWidget = new SearchWidgetImpl(coreComponent.getTaskRunnerNonUi(),
                    new ClearcutLogger(context, "SearchWidget", "ANDROID_GSA"), prefs, flags,
                    coreComponent.getCancellationPolicy(),
                    (SearchWidgetViews) new SearchWidgetViewsFactory(() -> hintController, () -> flags, () -> 1).get(),
                    hintController, () -> new WidgetContext(context, flags, prefs, coreComponent.getLibraryClock()),
                    new TaskScheduler(context));
        }
        return this.searchWidget;
    }
}
