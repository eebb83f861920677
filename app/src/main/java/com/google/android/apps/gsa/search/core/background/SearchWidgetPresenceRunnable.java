package com.google.android.apps.gsa.search.core.background;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.widget.SearchWidgetIds;

/**
 * The "check_search_widget_presence" task: records in "search_widget_present" whether a search
 * widget is on a home screen, which the hotword logging reads under flag 910.
 */
final class SearchWidgetPresenceRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    SearchWidgetPresenceRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        ((SharedPreferences) this.owner.sharedPreferences.get()).edit()
                .putBoolean("search_widget_present", SearchWidgetIds.hasWidgets(this.owner.context)).apply();
    }
}
