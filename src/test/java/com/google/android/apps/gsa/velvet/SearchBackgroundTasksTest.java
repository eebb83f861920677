package com.google.android.apps.gsa.velvet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.searchbox.client.gsa.history.SearchHistoryStore;
import com.google.android.apps.gsa.tasks.VelvetBackgroundTasksIntentService;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The search core's background tasks as the app runs them: asked for by name through the app's
 * task scheduler, started in the tasks service, and made by the search core's task factory.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBackgroundTasksTest {
    private VelvetApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (VelvetApplication) RuntimeEnvironment.getApplication();
        prefs = app.configProvider().getSharedPreferences();
    }

    /** Asks for the task now, runs the tasks service the way the system would, and waits for the task. */
    private void runNow(String taskName) throws Exception {
        java.util.concurrent.Future ran = app.backgroundTaskManager().runNow(taskName);
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            started = Shadows.shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(VelvetBackgroundTasksIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VelvetBackgroundTasksIntentService.class, started).create().get().onHandleIntent(started);
        ran.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void scheduledSearchTasksRunThroughTheTasksService() throws Exception {
        SearchHistoryStore history = app.searchHistoryStore();
        history.replace(Arrays.asList("weather", "news"));
        runNow("delete_local_search_history");
        assertFalse(new java.io.File(app.getFilesDir(), "search_history").exists());

        // The registry's older relationships move into the store, once.
        app.getVelvetRootComponent().getLoggingStore().getRelationshipIndex().put("Mom", "Ann Smith");
        runNow("migrate_relationships");
        assertEquals("Ann Smith", prefs.getString("relationship_mom", null));
        app.getVelvetRootComponent().getLoggingStore().getRelationshipIndex().put("brother", "Bob Smith");
        runNow("migrate_relationships");
        assertNull(prefs.getString("relationship_brother", null));
    }

    @Test
    public void signalLoggingSkipsUnchangedSignalsOnlyAfterTheHashCheck() throws Exception {
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("user@gmail.com", "com.google"));
        runNow("log_applications_to_clearcut_unconditionally");
        assertNotNull(prefs.getString("signal_hash_applications", null));
        assertNotNull(prefs.getStringSet("signal_set_applications", null));

        // Unchanged signals are not logged again after the hash check...
        prefs.edit().remove("signal_set_applications").commit();
        runNow("log_applications_to_clearcut_after_hash_check");
        assertNull(prefs.getStringSet("signal_set_applications", null));

        // ...but are without it.
        runNow("log_applications_to_clearcut_unconditionally");
        assertNotNull(prefs.getStringSet("signal_set_applications", null));
    }
}
