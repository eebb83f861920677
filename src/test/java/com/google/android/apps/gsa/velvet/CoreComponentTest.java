/*
 * Checks the root CoreComponent that the Robolectric application builds: it is the one
 * ComponentLocator returns, several getters hand out one shared instance, and two objects it
 * provides keep state beyond a single instance. SourceRankingStats is checked for counts limited
 * by a time window and a threshold, and for reloading them from preferences.
 * SystemNotificationManager is checked for a notify-and-cancel log that a fresh manager over the
 * same files can dump.
 */
package com.google.android.apps.gsa.velvet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The root component that the application builds on start, as CoreComponent hands it out. */
@RunWith(RobolectricTestRunner.class)
public class CoreComponentTest {

    @Test
    public void theRootComponentHandsOutTheAppsOwnObjects() {
        Application app = RuntimeEnvironment.getApplication();
        CoreComponent core = ((CoreComponentHolder) app).getCoreComponent();
        assertSame(core, ComponentLocator.get(app, CoreComponent.class));
        assertSame(app, core.getContext());
        // Each getter is called twice and compared by identity, which shows the component keeps
        // one instance instead of making one per call.
        assertSame(core.getGaiaAccountManager(), core.getGaiaAccountManager());
        assertSame(core.getRecentRequests(), core.getRecentRequests());
        // The search URL helper reads the app's one discourse context.
        assertSame(core.getRecentRequests(), core.getSearchProvider().searchServices);
    }

    @Test
    public void sourceUsesCountFromTheThresholdWithinTwoDaysAndOutliveTheProcess() throws Exception {
        CoreComponent core = ((CoreComponentHolder) RuntimeEnvironment.getApplication()).getCoreComponent();
        SourceRankingStats stats = core.getSearchCoreCache();
        long now = core.getLibraryClock().currentTimeMillis();
        // 3 × 24 × 3600 × 1000 ms is three days, older than the two-day window, so only the two
        // uses at now count, giving 2.
        stats.recordUse("apps", now - 3 * 24 * 3600 * 1000L);
        stats.recordUse("apps", now);
        stats.recordUse("apps", now);
        // min_clicks_for_source_ranking is 3, and the use of three days ago has left the window.
        assertFalse(stats.getSourceCounts().containsKey("apps"));
        stats.recordUse("apps", now);
        // The third use at now brings the count to 3, which meets the threshold.
        assertEquals(Integer.valueOf(3), stats.getSourceCounts().get("apps"));

        // The uses are written in the background, the last one after the others.
        SourceRankingStats reread = null;
        for (int i = 0; i < 100 && (reread == null || reread.getSourceCounts().get("apps") == null); i++) {
            Thread.sleep(50);
            // A fresh SourceRankingStats over the same preferences reloads the stored uses. It is
            // rebuilt every 50 ms, up to 100 times, until it shows a count for apps.
            reread = new SourceRankingStats(core.getServerConfig(), core.getSearchPreferences(),
                    core.getLibraryClock(), core.getTaskRunnerNonUi());
        }
        assertEquals(Integer.valueOf(3), reread.getSourceCounts().get("apps"));
    }

    @Test
    public void systemNotificationsAreLoggedForTheDumpAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        CoreComponent core = ((CoreComponentHolder) app).getCoreComponent();
        SystemNotificationManager manager = core.getEntryInjector();
        Notification notification = new Notification.Builder(app, "now").setContentTitle("Traffic")
                .setContentText("20 min to work").build();
        // notify is expected to return true here. After the cancel, the log should hold a notify
        // entry and a cancel entry for id 7.
        assertTrue(manager.notify(7, notification));
        manager.cancel(7);

        // A new manager over the same files reads the log back.
        SystemNotificationManager reread = new SystemNotificationManager(
                (android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE),
                core.getLibraryClock(),
                new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(app.getFilesDir(), "sidekick")),
                new com.google.android.apps.gsa.storage.StorageCache());
        // A new StorageCache is passed, so the entries dumped below are expected to come from the
        // files under files/sidekick.
        Dumper dumper = new Dumper();
        reread.dump(dumper);
        java.io.StringWriter out = new java.io.StringWriter();
        dumper.printTo(new java.io.PrintWriter(out), "");
        // The pattern uses (?s) so .* spans lines. It wants an entry headed 7 at two spaces, with
        // time, type 1, title and text at four spaces. A time and type 2 at two spaces must come
        // after it.
        String dump = out.toString();
        // One title for id 7, over the notify (type 1, with its title and text) and the cancel.
        assertTrue(dump, dump.matches("(?s).*\\n  7\\n    time: [^\\n]*\\n    type: 1\\n    title: .*\\n    text: .*"
                + "\\n  time: [^\\n]*\\n  type: 2\\n.*"));
    }
}
