package com.google.android.googlequicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The manifest's widget provider renders the search widget on an update, and a tap on it opens search. */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetProviderTest {

    @Test
    public void aWidgetUpdateRendersTheSearchBoxAndATapStartsASearch() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(R.xml.search_widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        // A home-screen widget of the launcher's width, placed as a launcher places it.
        ComponentName provider = new ComponentName(app, receiver.name);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 1);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        manager.bindAppWidgetIdIfAllowed(5, provider, options);

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {5}));
        ShadowLooper.idleMainLooper();

        View widget = shadowOf(manager).getViewFor(5);
        widget.findViewById(R.id.search_edit_frame).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("android.search.action.GLOBAL_SEARCH", search.getAction());
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("and/gsa/widget", search.getStringExtra("source"));
    }
}
