/*
 * Tests WorkDataService through the binder that onBind returns, partly behind WorkDataSourceProxy
 * as the personal profile calls it. Each call answers through a FutureResultCallback into a
 * SettableFuture that the test reads with get or isDone. The cases are: launching an activity;
 * saving and loading the calendar blob; querying events from a CalendarProvider registered for the
 * test, with and without READ_CALENDAR; marking events and calendars as the work profile's; and
 * releasing a connection lease once a queued call's bind future is cancelled.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.sidekick.proto.calendar.CalendarEventBatch;
import com.google.android.apps.sidekick.proto.calendar.WorkCalendarData;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.calendar.proto.query.CalendarQuery;
import com.google.calendar.proto.query.CalendarResult;
import com.google.calendar.proto.query.CalendarResultExtensions;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The work profile's data service as the personal profile reaches it: through the binder that
 * onBind serves, each call answered through the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDataServiceTest {
    /**
     * One hour in milliseconds: 3600 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3600_000L;

    private Application app;
    private WorkDataServiceBinder binder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Casting to WorkDataServiceBinder fails if onBind serves another binder.
        IBinder served = Robolectric.buildService(WorkDataService.class).create().get().onBind(new Intent());
        binder = (WorkDataServiceBinder) served;
    }

    @Test
    public void personalProfileLaunchesAndStoresThroughTheBinder() throws Exception {
        WorkDataSource source = new WorkDataSourceProxy(binder);

        SettableFuture launched = SettableFuture.create();
        source.launchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")),
                new FutureResultCallback(launched));
        // Already done when the call returns, so the proxy and binder answer within the call
        // itself.
        assertTrue(launched.isDone());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The service adds FLAG_ACTIVITY_NEW_TASK to the intent it starts.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Nothing stored yet reads back as an empty calendar; what is saved reads back whole.
        SettableFuture loaded = SettableFuture.create();
        binder.loadCalendar(new FutureResultCallback(loaded));
        // Before any save, the calendar comes back as a message of serialized size 0.
        assertEquals(0, ((ProtoParcelable) loaded.get()).getProto(WorkCalendarData.class).getSerializedSize());

        // These seven bytes parse as a WorkCalendarData; comparing their count with the reloaded
        // size checks that the load returns the saved message with nothing lost or added.
        byte[] stored = {8, 42, 18, 3, 'a', 'b', 'c'};
        SettableFuture saved = SettableFuture.create();
        source.saveCalendar(ProtoParcelable.fromProto(WorkCalendarData.parseFrom(stored)), new FutureResultCallback(saved));
        assertTrue(saved.isDone());
        loaded = SettableFuture.create();
        binder.loadCalendar(new FutureResultCallback(loaded));
        WorkCalendarData calendar = ((ProtoParcelable) loaded.get()).getProto(WorkCalendarData.class);
        assertEquals(stored.length, calendar.getSerializedSize());
    }

    /**
     * Each event lasts one hour and belongs to calendar 7, the only calendar inserted.
     */
    private void insertEvent(String title, String location, long start, int allDay) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 7L);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + HOUR);
        event.put(CalendarContract.Events.ALL_DAY, allDay);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    @Test
    public void calendarAnswersFollowTheQueryAndMarkTheWorkProfile() throws Exception {
        // Events are placed relative to this instant: one ends two hours ago, the others start one
        // and three hours ahead.
        long now = System.currentTimeMillis();
        // The device's calendar provider, with the work calendar and its events.
        Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY);
        // Calendar 7 is inserted before any event so the events have a calendar to belong to.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars._ID, 7L);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@work");
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff0000);
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        insertEvent("Ended", "Room 1", now - 3 * HOUR, 0);
        insertEvent("Standup", null, now + HOUR, 0);
        insertEvent("Offsite", "Hall", now + 3 * HOUR, 1);

        // Without the calendar permission nothing is read.
        SettableFuture none = SettableFuture.create();
        binder.queryEvents(ProtoParcelable.fromProto(new CalendarQuery()), true, false, new FutureResultCallback(none));
        // Without the permission the answer is an empty list, not an error.
        assertEquals(0, ((List) none.get()).size());

        // Only granted after the empty-answer check, so the order of these steps matters.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        CalendarQuery query = new CalendarQuery();
        // The window starts four hours back and looks ahead 600 minutes (ten hours), so it spans
        // all three events.
        query.startTimeMillis = now - 4 * HOUR;
        query.lookaheadMinutes = 600;
        query.maxEvents = 1;
        query.calendarIds = new long[] {7L, 9L};

        // Instances that have ended are left out unless the past is asked for.
        SettableFuture upcoming = SettableFuture.create();
        binder.queryEvents(ProtoParcelable.fromProto(query), false, false, new FutureResultCallback(upcoming));
        List results = (List) upcoming.get();
        // With ended instances left out, Standup and Offsite remain.
        assertEquals(2, results.size());
        CalendarResult first = ((ProtoParcelable) results.get(0)).getProto(CalendarResult.class);
        assertEquals("Standup", first.title);
        // The null location inserted for Standup comes back as an empty string.
        assertEquals("", first.location);
        // The result carries no entry, so none is added.
        assertNull(first.getExtension(CalendarResultExtensions.entryExtension));

        SettableFuture limited = SettableFuture.create();
        binder.queryEvents(ProtoParcelable.fromProto(query), true, true, new FutureResultCallback(limited));
        results = (List) limited.get();
        // With both flags true the answer holds a single event, the one that has ended.
        assertEquals(1, results.size());
        assertEquals("Ended", ((ProtoParcelable) results.get(0)).getProto(CalendarResult.class).title);

        // Every event and calendar handed on is marked as the work profile's.
        SettableFuture marked = SettableFuture.create();
        // Starts from four hours back, like the query window.
        binder.markAndSendEvents(now - 4 * HOUR, 1, new FutureResultCallback(marked));
        CalendarEventBatch batch = ((ProtoParcelable) marked.get()).getProto(CalendarEventBatch.class);
        // All three events come back; index 2 is Offsite, the all-day event at Hall.
        assertEquals(3, batch.events.length);
        assertTrue(batch.events[2].fromWorkProfile);
        assertTrue(batch.events[2].allDay);
        assertEquals("Hall", batch.events[2].location);
        // The single inserted calendar, marked and carrying its account name.
        assertEquals(1, batch.calendarInfos.length);
        assertTrue(batch.calendarInfos[0].fromWorkProfile);
        assertEquals("me@work", batch.calendarInfos[0].accountName);
    }

    @Test
    public void aCallWhoseBindTheWatchdogCancelsReleasesItsLease() throws Exception {
        // A lease held for one queued call, as startActivity takes it; the watchdog then gives up
        // on the bind by cancelling its future.
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(), Looper.getMainLooper().getQueue());
        // Built directly, with no binding started, so the test controls the lease list itself.
        WorkDataConnection connection = new WorkDataConnection(app, runner, null);
        ConnectionLease lease = connection.acquireLease();
        // Added by hand to stand for a client whose call is still queued.
        connection.clients.add(lease);
        SettableFuture bind = SettableFuture.create();
        // The action does nothing; only the ConnectionReleaseCallback matters, because it holds
        // the lease to give back.
        new RemoteCallDispatcher(null, bind, runner).invoke(new RemoteAction() {
            @Override
            public void perform(WorkDataSource dataSource, Component callback) {
            }
        }, new ConnectionReleaseCallback(lease));
        // Cancelling the bind future means the call can never run, so it has to end through its
        // callback.
        bind.cancel(true);

        // The lost call ends on a background thread: its lease goes, so no binding is kept for it.
        boolean released = false;
        // Polls up to 500 times at 10 ms each, at most about five seconds, holding connection.lock
        // while reading clients.
        for (int i = 0; i < 500 && !released; i++) {
            Thread.sleep(10);
            synchronized (connection.lock) {
                released = connection.clients.isEmpty();
            }
        }
        assertTrue(released);
    }
}
