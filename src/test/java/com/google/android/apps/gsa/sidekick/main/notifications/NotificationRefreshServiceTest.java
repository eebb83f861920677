/*
 * Exercises NotificationRefreshService as the application injects it, calling onHandleIntent
 * directly instead of going through the system. One test checks that resetting alarms, with no
 * refresh alarm yet, queues an initialize request and schedules an alarm. The other two store an
 * entry for an opted-in account and wait for the kato entry provider to load it. They then run the
 * service on a worker thread and poll for the outcome: a posted notification, or a removed entry.
 * Each poll makes up to 100 tries, 50 ms apart, about five seconds in all.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The notification refresh service as the app starts it: injected by the application. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRefreshServiceTest {
    @Test
    public void resetAlarmsInitializesTheServiceAndSetsTheRefreshAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotificationRefreshService> controller =
                Robolectric.buildService(NotificationRefreshService.class).create();
        NotificationRefreshService service = controller.get();
        // A non-null entryController shows that create() injected the service before any intent is
        // handled.
        assertNotNull(service.entryController);

        service.onHandleIntent(new Intent(NotificationRefreshService.ACTION_RESET_ALARMS));

        // No refresh alarm existed yet, so the service is first asked to initialize (the kato entry
        // provider, loaded at the app's start, may have asked for a reset of its own before).
        boolean initialize = false;
        // Drains every queued started-service intent rather than just the first, because the entry
        // provider loaded at app start may have queued its own reset ahead of the initialize
        // request; any match sets the flag.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            initialize |= NotificationRefreshService.ACTION_INITIALIZE.equals(started.getAction());
        }
        assertTrue(initialize);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Any scheduled alarm passes; its time and operation are not checked.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /**
     * An opted-in account's stored entries are in the kato provider; an entry that a client adds
     * with a notification item posts its notification.
     */
    @Test
    public void anAddedEntryWithANotificationPostsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.google.protos.sidekick.entries.Entry reminder = new com.google.protos.sidekick.entries.Entry();
        reminder.type = 34;
        reminder.entryId = 9;
        // A single notification item whose title text is the string later expected as the posted
        // notification's EXTRA_TITLE.
        com.google.sidekick.proto.entries.NotificationItem item = new com.google.sidekick.proto.entries.NotificationItem();
        item.title = new com.google.protos.now.entries.FormattedText();
        item.title.text = "Call Ana";
        reminder.notificationItems = new com.google.sidekick.proto.entries.NotificationItem[] {item};
        // Stores the entry for an opted-in account through a helper from another test class, so
        // the kato provider has something to load.
        com.google.android.apps.gsa.searchnow.SearchNowActivityTest.storeOptedInAccountEntry(app, reminder);
        com.google.android.apps.gsa.injection.CoreComponent core =
                ((com.google.android.apps.gsa.injection.CoreComponentHolder) app).getCoreComponent();
        // The KatoModule feature future is awaited for at most 30 seconds, so a module that never
        // loads ends in a TimeoutException instead of hanging the test.
        com.google.android.apps.gsa.sidekick.main.entry.EntryProvider provider =
                ((com.google.android.apps.gsa.sidekick.main.kato.KatoModule) core.getGateway().getFeatureFuture(
                        com.google.android.apps.gsa.sidekick.main.kato.KatoModule.MODULE_KEY).get(30, java.util.concurrent.TimeUnit.SECONDS))
                        .getEntryProvider(app);
        // Loading is asynchronous: getEntryData stays null until the provider has read the stored
        // entries. The loop polls 100 times at 50 ms, then goes on even if the data is still null.
        for (int i = 0; i < 100 && provider.getEntryData() == null; i++) {
            Thread.sleep(50);
        }

        NotificationRefreshService service = Robolectric.buildService(NotificationRefreshService.class).create().get();
        // onHandleIntent runs on a separate thread, and join waits for it for at most 30 seconds.
        // Any work it posts to the main looper runs only when the loop below idles that looper.
        Thread worker = new Thread(() -> service.onHandleIntent(
                NotificationRefreshService.createIntent(app, java.util.Collections.singletonList(reminder))));
        worker.start();
        worker.join(30000);
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each pass sleeps, then idles the main looper, so a notification posted from main-thread
        // work shows up. The loop stops at the first notification or after 100 passes; if none was
        // posted, get(0) then throws.
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("Call Ana", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
    }

    /** Swiping away a reminder's notification drops its entry from the kato provider. */
    @Test
    public void aDismissedReminderNotificationDropsItsEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.google.protos.sidekick.entries.Entry reminder = new com.google.protos.sidekick.entries.Entry();
        reminder.type = 34;
        reminder.entryId = 9;
        com.google.android.apps.gsa.searchnow.SearchNowActivityTest.storeOptedInAccountEntry(app, reminder);
        com.google.android.apps.gsa.sidekick.main.entry.EntryProvider provider =
                ((com.google.android.apps.gsa.sidekick.main.kato.KatoModule) ((com.google.android.apps.gsa.injection.CoreComponentHolder) app)
                        .getCoreComponent().getGateway().getFeatureFuture(com.google.android.apps.gsa.sidekick.main.kato.KatoModule.MODULE_KEY)
                        .get(30, java.util.concurrent.TimeUnit.SECONDS)).getEntryProvider(app);
        for (int i = 0; i < 100 && provider.getEntryData() == null; i++) {
            Thread.sleep(50);
        }
        // Before the dismissal, the stored reminder is the single entry under the root's first
        // child.
        assertEquals(1, provider.getEntryData().root.children[0].entries.length);

        // createNotificationIntent returns a PendingIntent for the reminder list and notification
        // id 7; the intent saved in its shadow is handed straight to the service.
        Intent dismissed = shadowOf(NotificationRefreshService.createNotificationIntent(
                app, java.util.Collections.singletonList(reminder), 7)).getSavedIntent();
        NotificationRefreshService service = Robolectric.buildService(NotificationRefreshService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(dismissed));
        worker.start();
        worker.join(30000);
        // The worker is joined, not the looper idled, so the entry must already be gone once the
        // worker finishes or the 30-second join runs out.
        assertEquals(0, provider.getEntryData().root.children[0].entries.length);
    }
}
