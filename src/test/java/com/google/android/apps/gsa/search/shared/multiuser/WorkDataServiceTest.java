package com.google.android.apps.gsa.search.shared.multiuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.CalendarContract;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.sidekick.proto.calendar.CalendarEventBatch;
import com.google.android.apps.sidekick.proto.calendar.WorkCalendarData;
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
    private static final long HOUR = 3600_000L;

    /** The device's calendar provider: the instances and calendars it is given, and the last selection. */
    public static class FakeCalendarProvider extends ContentProvider {
        static Object[][] instances = new Object[0][];
        static String[] lastSelectionArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastSelectionArgs = selectionArgs;
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPathSegments().contains("instances")) {
                for (Object[] row : instances) {
                    cursor.addRow(row);
                }
            } else {
                cursor.addRow(new Object[] {7L, "Work", "me@work", 0xff0000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;
    private WorkDataServiceBinder binder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IBinder served = Robolectric.buildService(WorkDataService.class).create().get().onBind(new Intent());
        binder = (WorkDataServiceBinder) served;
    }

    @Test
    public void personalProfileLaunchesAndStoresThroughTheBinder() throws Exception {
        WorkDataSource source = new WorkDataSourceProxy(binder);

        SettableFuture launched = SettableFuture.create();
        source.launchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")),
                new FutureResultCallback(launched));
        assertTrue(launched.isDone());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Nothing stored yet reads back as an empty calendar; what is saved reads back whole.
        SettableFuture loaded = SettableFuture.create();
        binder.loadCalendar(new FutureResultCallback(loaded));
        assertEquals(0, ((ProtoParcelable) loaded.get()).getProto(WorkCalendarData.class).getSerializedSize());

        byte[] stored = {8, 42, 18, 3, 'a', 'b', 'c'};
        SettableFuture saved = SettableFuture.create();
        source.saveCalendar(ProtoParcelable.fromProto(WorkCalendarData.parseFrom(stored)), new FutureResultCallback(saved));
        assertTrue(saved.isDone());
        loaded = SettableFuture.create();
        binder.loadCalendar(new FutureResultCallback(loaded));
        WorkCalendarData calendar = ((ProtoParcelable) loaded.get()).getProto(WorkCalendarData.class);
        assertEquals(stored.length, calendar.getSerializedSize());
    }

    @Test
    public void calendarAnswersFollowTheQueryAndMarkTheWorkProfile() throws Exception {
        long now = System.currentTimeMillis();
        FakeCalendarProvider.instances = new Object[][] {
                {1L, 7L, "Ended", "Room 1", now - 3 * HOUR, now - 2 * HOUR, 0},
                {2L, 7L, "Standup", null, now + HOUR, now + 2 * HOUR, 0},
                {3L, 7L, "Offsite", "Hall", now + 3 * HOUR, now + 4 * HOUR, 1},
        };
        Robolectric.buildContentProvider(FakeCalendarProvider.class).create(CalendarContract.AUTHORITY);

        // Without the calendar permission nothing is read.
        SettableFuture none = SettableFuture.create();
        binder.queryEvents(ProtoParcelable.fromProto(new CalendarQuery()), true, false, new FutureResultCallback(none));
        assertEquals(0, ((List) none.get()).size());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        CalendarQuery query = new CalendarQuery();
        query.startTimeMillis = now - 4 * HOUR;
        query.lookaheadMinutes = 600;
        query.maxEvents = 1;
        query.calendarIds = new long[] {7L, 9L};

        // Instances that have ended are left out unless the past is asked for.
        SettableFuture upcoming = SettableFuture.create();
        binder.queryEvents(ProtoParcelable.fromProto(query), false, false, new FutureResultCallback(upcoming));
        List results = (List) upcoming.get();
        assertEquals(2, results.size());
        assertEquals("9", FakeCalendarProvider.lastSelectionArgs[1]);
        CalendarResult first = ((ProtoParcelable) results.get(0)).getProto(CalendarResult.class);
        assertEquals("Standup", first.title);
        assertEquals("", first.location);
        // The result carries no entry, so none is added.
        assertNull(first.getExtension(CalendarResultExtensions.entryExtension));

        SettableFuture limited = SettableFuture.create();
        binder.queryEvents(ProtoParcelable.fromProto(query), true, true, new FutureResultCallback(limited));
        results = (List) limited.get();
        assertEquals(1, results.size());
        assertEquals("Ended", ((ProtoParcelable) results.get(0)).getProto(CalendarResult.class).title);

        // Every event and calendar handed on is marked as the work profile's.
        SettableFuture marked = SettableFuture.create();
        binder.markAndSendEvents(now - 4 * HOUR, 1, new FutureResultCallback(marked));
        CalendarEventBatch batch = ((ProtoParcelable) marked.get()).getProto(CalendarEventBatch.class);
        assertEquals(3, batch.events.length);
        assertTrue(batch.events[2].fromWorkProfile);
        assertTrue(batch.events[2].allDay);
        assertEquals("Hall", batch.events[2].location);
        assertEquals(1, batch.calendarInfos.length);
        assertTrue(batch.calendarInfos[0].fromWorkProfile);
        assertEquals("me@work", batch.calendarInfos[0].accountName);
    }
}
