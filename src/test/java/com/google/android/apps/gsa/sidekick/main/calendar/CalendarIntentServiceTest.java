/*
 * Runs CalendarIntentService under Robolectric the way the app reaches it: through its broadcast
 * receiver, a calendar content provider, a local location broadcast and sendIntentWithAction.
 * onHandleIntent runs on a separate thread through onWorker. The user counts as opted in when an
 * integer preference keyed by the account name is present in the app's default preference file.
 * setUp registers a single device account and clears CalendarController.initialized. Further tests
 * cover the event-URI reply broadcast, when updateEvents reports a change, and the repeating
 * update alarm, including after a reboot.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;

import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarIntents;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.sidekick.calendar.proto.EventData;
import com.google.android.libraries.clock.impl.SystemClock;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar service as the app starts it: injected by the application, behind the Now opt-in. */
@RunWith(RobolectricTestRunner.class)
public class CalendarIntentServiceTest {
    private Application app;
    private Account account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        account = new Account("user@example.com", "com.google");
        // The account's name is part of the opt-in preference key the tests write, so the key only
        // matches with this account registered.
        shadowOf(AccountManager.get(app)).addAccount(account);
        // Each test is a new process: the calendar features start again.
        CalendarController.initialized = false;
    }

    /** Runs the job on a worker thread, as the intent service does, and returns what it threw. */
    private static Throwable onWorker(Runnable job) throws InterruptedException {
        // The one-slot array lets the lambda pass its Throwable out to the caller. join waits at
        // most thirty seconds and then returns whatever has been recorded by then.
        Throwable[] thrown = new Throwable[1];
        // Catching Throwable also captures assertion errors and runtime errors from the job, so
        // the test sees them as a return value instead of losing them on the worker thread.
        Thread worker = new Thread(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);
        return thrown[0];
    }

    /**
     * The request carries a title and a start and end of 1000 and 2000 ms but no location. The
     * reply test expects exactly these values back and no location parameter.
     */
    private Intent eventUriRequest() {
        return new Intent(CalendarIntents.ACTION_REQUEST_EVENT_URI)
                .putExtra(CalendarContract.Events.TITLE, "Lunch")
                .putExtra(CalendarContract.Events.DTSTART, 1000L)
                .putExtra(CalendarContract.Events.DTEND, 2000L);
    }

    /**
     * Scans every recorded broadcast and keeps the last one with a matching action. It returns
     * null when none matches, which the opted-out test relies on.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent found = null;
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    /** The next intent started at the calendar service; the Now services' own are passed over. */
    private Intent nextCalendarIntent() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Discards intents started at other services and returns null once the queue of started
        // services is empty.
        while (intent != null && !CalendarIntentService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    /**
     * Each inserted event belongs to calendar 1 and lasts one hour (3600000 ms) from its start.
     */
    private void insertEvent(String title, long start) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1L);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600000L);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    @Test
    public void eventsPutInTheDevicesCalendarBecomeTheAppsCalendarEntries() throws Exception {
        // Opts the account in: key "opted_in_version_" plus the account name, value 1. commit
        // writes synchronously, so the service sees the value when it reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("opted_in_version_" + account.name, 1).commit();
        // The device's calendar provider, as the device has it.
        Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY);
        // The calendar's update alarm reaches the service through its receiver.
        app.sendBroadcast(new Intent(CalendarIntents.ACTION_UPDATE_CALENDAR)
                .setClass(app, CalendarIntentService.CalendarReceiver.class));
        // Idling the main looper delivers the broadcast, so the receiver runs and starts the
        // service before nextCalendarIntent reads the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = nextCalendarIntent();
        // The service is built with the intent the receiver started, and that first update runs
        // while the calendar is still empty.
        CalendarIntentService service = Robolectric.buildService(CalendarIntentService.class, update).create().get();
        assertNull(onWorker(() -> service.onHandleIntent(update)));

        // Two events put in the calendar: the service hears of the change and reads them.
        long now = System.currentTimeMillis();
        // The start times are one and three hours ahead of the real clock, which the service also
        // reads through SystemClock, so both events lie in the future.
        insertEvent("Standup", now + 3600000L);
        insertEvent("Lunch", now + 3 * 3600000L);
        shadowOf(Looper.getMainLooper()).idle();
        Intent changed = nextCalendarIntent();
        assertEquals(CalendarIntents.ACTION_UPDATE_CALENDAR, changed.getAction());
        assertNull(onWorker(() -> service.onHandleIntent(changed)));

        // Entries are read through the handler the service's handlerProvider supplies. Titles are
        // compared as a set, so their order does not matter.
        java.util.Set<String> titles = new HashSet<>();
        for (com.google.android.apps.sidekick.calendar.proto.CalendarEntry entry
                : ((CalendarNotificationManager) service.handlerProvider.get()).dataProvider.getEntries()) {
            titles.add(entry.eventData.title);
        }
        assertEquals(new HashSet<>(Arrays.asList("Standup", "Lunch")), titles);
    }

    @Test
    public void aSignificantMoveUpdatesTheCalendar() {
        // Only create() runs here, so whatever hears the location broadcast has to be set up
        // during service creation.
        Robolectric.buildService(CalendarIntentService.class).create();
        // The location oracle tells of a move of more than 10 km.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.google.android.apps.sidekick.LOCATION_CHANGED_SIGNIFICANTLY"));
        shadowOf(Looper.getMainLooper()).idle();

        // The move reaches the service as an update intent.
        assertEquals(CalendarIntents.ACTION_UPDATE_CALENDAR, nextCalendarIntent().getAction());
    }

    @Test
    public void anOptedInUserIsAnsweredWithTheNewEventsUri() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("opted_in_version_" + account.name, 1).commit();
        // The service is created after the opt-in value has been committed.
        CalendarIntentService service = Robolectric.buildService(CalendarIntentService.class).create().get();

        assertNull(onWorker(() -> service.onHandleIntent(eventUriRequest())));

        // The reply puts the title in Intent.EXTRA_TITLE. Its data URI repeats the title, start
        // and end as query parameters, with the times as decimal strings such as "1000".
        Intent answer = lastBroadcast(CalendarIntents.ACTION_EVENT_URI_RESPONSE);
        assertEquals("Lunch", answer.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = answer.getData();
        assertEquals("Lunch", uri.getQueryParameter(CalendarContract.Events.TITLE));
        assertEquals("1000", uri.getQueryParameter(CalendarContract.Events.DTSTART));
        assertEquals("2000", uri.getQueryParameter(CalendarContract.Events.DTEND));
        assertNull(uri.getQueryParameter(CalendarContract.Events.EVENT_LOCATION));
    }

    @Test
    public void anOptedOutUserGetsNothingAndAnUnknownActionNeverStartsTheService() throws Exception {
        // An unknown action starts no service. ACTION_FORCE_REFRESH starts the service even though
        // this test never wrote an opt-in value.
        CalendarIntentService.sendIntentWithAction(app, "com.google.android.apps.gsa.sidekick.calendar.UNKNOWN");
        assertNull(shadowOf(app).getNextStartedService());
        CalendarIntentService.sendIntentWithAction(app, CalendarIntents.ACTION_FORCE_REFRESH);
        assertEquals(CalendarIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        CalendarIntentService service = Robolectric.buildService(CalendarIntentService.class).create().get();
        // Without the opt-in value the request completes without throwing and sends no reply.
        assertNull(onWorker(() -> service.onHandleIntent(eventUriRequest())));
        assertNull(lastBroadcast(CalendarIntents.ACTION_EVENT_URI_RESPONSE));
    }

    /**
     * Builds an event one hour long with empty address and account strings, writing its provider
     * id together with the lowest bit of bitField0.
     */
    private static EventData event(long providerId, long start) {
        EventData event = new EventData();
        event.providerId = providerId;
        event.startTime = start;
        event.endTime = start + 3600000L;
        event.title = "Event " + providerId;
        event.address = "";
        event.accountName = "";
        event.bitField0 |= 1;
        return event;
    }

    @Test
    public void changedEventsReplaceTheKnownOnesAndOnlyAChangeAsksTheServerAgain() {
        CalendarDataProvider provider = new CalendarDataProvider(null, new SystemClock(), null,
                new ExpirableCardBase(new FileStorage(new File(app.getFilesDir(), "calendar-test"))), null, null, null);

        // The first list holds changed events and the second holds deleted ones. true means the
        // snapshot changed.
        assertTrue(provider.updateEvents(Arrays.asList(event(1L, 1000L), event(2L, 5000L)), Collections.emptyList(), 0L));
        // The same events again change nothing.
        assertFalse(provider.updateEvents(Arrays.asList(event(1L, 1000L)), Collections.emptyList(), 0L));
        // Event 2 is missing from the previous call's list yet is still known, so events not
        // passed in are kept, not dropped.
        assertEquals(2, provider.data.entriesById.size());

        // A moved event replaces what was known of it; a deleted one is gone.
        assertTrue(provider.updateEvents(Arrays.asList(event(1L, 9000L)), Arrays.asList(event(2L, 0L)), 0L));
        // Event 2 was deleted although its start time given for deletion (0) differs from the
        // stored 5000, so deletions match on provider id alone.
        assertEquals(1, provider.data.entriesById.size());
        assertEquals(9000L, provider.data.getEntry(1L).eventData.startTime);
        // getEvents has dropped the deleted event as well; its result is cast to a raw List only
        // to take its size.
        assertEquals(1, ((java.util.List) provider.getEvents()).size());
    }

    @Test
    public void anUpdateSetsTheRepeatingUpdateAlarm() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("opted_in_version_" + account.name, 1).commit();
        CalendarIntentService service = Robolectric.buildService(CalendarIntentService.class).create().get();

        // For an opted-in user, a plain update run is enough to leave an alarm scheduled.
        assertNull(onWorker(() -> service.onHandleIntent(new Intent(CalendarIntents.ACTION_UPDATE_CALENDAR))));

        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    /**
     * After a reboot the system has dropped the app's alarms, and the elapsed-time clock starts
     * again below the due time that the last boot stored: an update sets the alarm all the same.
     */
    @Test
    public void anUpdateAfterARebootSetsTheRepeatingUpdateAlarmAgain() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("opted_in_version_" + account.name, 1).commit();
        // What the last boot left: the alarm's due time on that boot's clock, ten days up.
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.BOOT_COUNT, 2);
        // The due time is stored under the alarm's name and the boot it was stored on under the
        // same name plus ".boot". Boot 1 differs from the current BOOT_COUNT of 2, while the
        // stored due time is still ahead of the clock; the test requires the alarm to be set
        // regardless.
        app.getSharedPreferences("alarm_scheduler", Context.MODE_PRIVATE).edit()
                .putLong("Calendar_alarm_UPDATE_CALENDAR_ACTION", android.os.SystemClock.elapsedRealtime() + 864000000L)
                .putInt("Calendar_alarm_UPDATE_CALENDAR_ACTION.boot", 1).commit();
        CalendarIntentService service = Robolectric.buildService(CalendarIntentService.class).create().get();

        assertNull(onWorker(() -> service.onHandleIntent(new Intent(CalendarIntents.ACTION_UPDATE_CALENDAR))));

        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
    }
}
