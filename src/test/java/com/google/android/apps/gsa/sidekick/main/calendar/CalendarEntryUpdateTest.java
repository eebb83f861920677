/*
 * Sets up a provider over a file-backed store in a temporary folder, with one entry filed both
 * under provider id 7 and under event key "e7", then runs UpdateEntryRunnable against it. The
 * first test checks three things: an update installs a new snapshot and leaves the old one as it
 * was; both indexes point at the same updated entry; and a second provider running
 * CalendarInitRunnable over the same store reads the flag back. The second test checks that an
 * update that changes nothing keeps the same snapshot object.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.android.apps.sidekick.calendar.proto.EventData;
import com.google.android.apps.sidekick.calendar.proto.ServerData;
import com.google.android.libraries.clock.impl.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The user's flags on a calendar entry: set on a new snapshot, kept on disk, read back at start. */
public class CalendarEntryUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The two providers in the restart test share only this store, so it is what carries the
     * dismissed flag across the restart.
     */
    private ExpirableCardBase store;
    private CalendarDataProvider provider;

    @Before
    public void setUp() {
        // TemporaryFolder gives each test an empty directory, so no flags are left over from an
        // earlier test.
        store = new ExpirableCardBase(new FileStorage(new File(folder.getRoot(), "calendar")));
        // The collaborators passed as null are not needed by the update and init paths these tests
        // run, since they complete without them.
        provider = new CalendarDataProvider(null, new SystemClock(), null, store, null, null, null);
        CalendarEntry entry = new CalendarEntry();
        entry.eventData = new EventData();
        entry.eventData.providerId = 7L;
        // The provider id is written together with the lowest bit of bitField0.
        entry.eventData.bitField0 |= 1;
        entry.serverData = new ServerData();
        entry.serverData.eventId = "e7";
        Map<Long, CalendarEntry> byId = new HashMap<>();
        byId.put(7L, entry);
        Map<String, CalendarEntry> byKey = new HashMap<>();
        byKey.put("e7", entry);
        // The same entry object goes into both maps, so the test can check that an update keeps
        // the by-id and by-key views in step.
        provider.data = new CalendarData(byId, byKey, new HashMap<Long, String>(), 0L);
    }

    @Test
    public void dismissingAnEntryMakesANewSnapshotThatSurvivesARestart() {
        CalendarData before = provider.data;
        // With the fifth argument true and the other flag arguments null, the run sets dismissed.
        // The restart check below shows that hidden stays false.
        new UpdateEntryRunnable(provider, "test", 7L, null, true, null).run();

        assertTrue(provider.data.getEntry(7L).clientState.dismissed);
        assertSame(provider.data.getEntry(7L), provider.data.entriesByKey.get("e7"));
        // The old snapshot's entry still has no ClientState, so the update wrote to a copy of the
        // entry rather than to the shared one.
        assertNull("readers of the old snapshot see no change", before.getEntry(7L).clientState);

        CalendarDataProvider restarted = new CalendarDataProvider(null, new SystemClock(), null, store, null, null, null);
        new CalendarInitRunnable(restarted, "init", 2, 8).run();
        // A count of zero shows that the init run counted its latch down before returning.
        assertEquals(0L, restarted.initLatch.getCount());
        assertTrue(restarted.data.getEntry(7L).clientState.dismissed);
        assertFalse(restarted.data.getEntry(7L).clientState.hidden);
    }

    @Test
    public void anUnknownEntryOrAnUnchangedFlagLeavesTheSnapshotAlone() {
        new UpdateEntryRunnable(provider, "test", 7L, null, true, null).run();
        CalendarData dismissed = provider.data;

        // Id 99 is in neither index, so there is nothing to update.
        new UpdateEntryRunnable(provider, "test", 99L, true, null, null).run();
        assertSame(dismissed, provider.data);
        // The entry is already dismissed, so repeating the same update is not a change and no new
        // snapshot is made.
        new UpdateEntryRunnable(provider, "test", 7L, null, true, null).run();
        assertSame(dismissed, provider.data);
    }
}
