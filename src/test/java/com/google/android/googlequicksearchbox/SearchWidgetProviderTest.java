package com.google.android.googlequicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.SearchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The manifest's widget provider renders the search widget on an update, a tap on it opens search,
 * and a tap on its mic starts a voice search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetProviderTest {

    /** Renders a home-screen widget of the launcher's width, placed as a launcher places it. */
    private static View placeWidget(Application app) {
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(R.xml.search_widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        ComponentName provider = new ComponentName(app, receiver.name);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 1);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        manager.bindAppWidgetIdIfAllowed(5, provider, options);

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {5}));
        ShadowLooper.idleMainLooper();
        return shadowOf(manager).getViewFor(5);
    }

    @Test
    public void aWidgetUpdateRendersTheSearchBoxAndATapStartsASearch() {
        Application app = RuntimeEnvironment.getApplication();
        View widget = placeWidget(app);
        widget.findViewById(R.id.search_edit_frame).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("android.search.action.GLOBAL_SEARCH", search.getAction());
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("and/gsa/widget", search.getStringExtra("source"));
    }

    /** A tap on the widget's mic starts the search service, which commits a voice query from the widget. */
    @Test
    public void aTapOnTheMicStartsAVoiceSearch() {
        Application app = RuntimeEnvironment.getApplication();
        placeWidget(app).findViewById(R.id.search_widget_voice_btn).performClick();
        Intent mic = shadowOf(app).getNextStartedService();
        SearchService service = Robolectric.buildService(SearchService.class, mic).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        SearchState search = (SearchState) service.stateManager.getState(SearchState.class);
        assertTrue(search.committedQuery.isVoiceSearch());
        assertEquals("and/gsa/widget", search.committedQuery.source);
        // The voice search worker took it and started its recognition.
        assertTrue(search.isStarted());
    }
}
