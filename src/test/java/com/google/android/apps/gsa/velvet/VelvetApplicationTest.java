package com.google.android.apps.gsa.velvet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.di.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the application builds the app graph that activities and services reach. */
@RunWith(RobolectricTestRunner.class)
public class VelvetApplicationTest {

    @Test
    public void onCreateBuildsTheAppGraphThatTheLocatorHandsOut() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentGraph graph = ComponentLocator.getComponentGraph(app);
        assertTrue(graph instanceof AppComponent);
        assertSame(app, graph.getApplicationContext());
        assertEquals(app.getPackageName(), graph.getPackageName());
        // The locator hands the application out as the injector type asked for.
        assertSame(graph, ComponentLocator.get(app, Provider.class).getComponentGraph());
        // Scoped bindings are built once; the preferences the graph hands out read the app's file.
        assertSame(graph.dumpableRegistry(), graph.dumpableRegistry());
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("GSAPrefs.should_show_now_cards", true).commit();
        assertTrue(graph.getBundleHelper().getBoolean("GSAPrefs.should_show_now_cards", false));
    }
}
