/*
 * Tests the write service against the action store it is injected with. Actions enter the store's
 * in-memory log through addAction, and onHandleIntent with "write" or "delete" acts on the
 * LOG_NAME file in the store's FileStorage. fileLog reads that file back, up to MAX_LOG_SIZE
 * bytes, and parses it as an ExecutedUserActionLog, or returns null when nothing is stored. Each
 * test depends on the order of its calls, because a write empties the in-memory log and a later
 * write adds to what the file already holds.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.apps.gsa.sidekick.shared.util.LoggingEventBuilder;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.sidekick.protos.store.ExecutedUserActionLog;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Card actions logged in memory reach the application's action file through the write service; "delete" drops the file. */
@RunWith(RobolectricTestRunner.class)
public class ExecutedUserActionWriteServiceTest {
    private FileStorage fileStorage;
    private ExecutedUserActionStore store;
    private ExecutedUserActionWriteService service;

    @Before
    public void setUp() {
        // The application injects the service with its one action store.
        service = Robolectric.buildService(ExecutedUserActionWriteService.class).create().get();
        // The provider's store is cast to the concrete class so the tests can reach its
        // fileStorage and actionLog fields directly.
        store = (ExecutedUserActionStore) service.store.get();
        fileStorage = store.fileStorage;
    }

    private static Entry entry(long id) {
        Entry entry = new Entry();
        entry.type = 7;
        entry.entryId = id;
        // Entries differ only by id, which the first test reads back to tell the written actions
        // apart.
        entry.bitField0 |= 16;
        return entry;
    }

    private ExecutedUserActionLog fileLog() throws Exception {
        byte[] bytes = fileStorage.read(ExecutedUserActionWriteService.LOG_NAME, ExecutedUserActionWriteService.MAX_LOG_SIZE);
        // A null read stands for no file, which the delete test relies on; otherwise the bytes are
        // merged into a fresh log.
        return bytes == null ? null : MessageNano.mergeFrom(new ExecutedUserActionLog(), bytes);
    }

    @Test
    public void writeMovesTheLoggedActionsToTheFileAndAppendsToWhatIsThere() throws Exception {
        ActionInfo info = new ActionInfo();
        info.type = 3;
        // The 5000 given here is stored as timestampSeconds 5, so the builder's time is divided by
        // 1000 on the way to the file.
        store.addAction(new LoggingEventBuilder(entry(1L), info, 5000L));
        service.onHandleIntent(new Intent("write"));
        store.addAction(new LoggingEventBuilder(entry(2L), info, 9000L));
        service.onHandleIntent(new Intent("write"));

        ExecutedUserActionLog log = fileLog();
        // Two actions in write order, the first write's entry first, show that the second write
        // appended to the file instead of replacing it.
        assertEquals(2, log.actions.length);
        assertEquals(1L, log.actions[0].entry.entryId);
        assertEquals(5L, log.actions[0].timestampSeconds);
        assertEquals(3, log.actions[1].info.type);
        // After writing, the in-memory log is left with no actions.
        assertEquals(0, store.actionLog.actions.length);
    }

    @Test
    public void deleteRemovesTheFileAndKeepsWhatIsInMemory() throws Exception {
        ActionInfo info = new ActionInfo();
        info.type = 3;
        store.addAction(new LoggingEventBuilder(entry(1L), info, 5000L));
        service.onHandleIntent(new Intent("write"));
        store.addAction(new LoggingEventBuilder(entry(2L), info, 6000L));
        // Delete removes the file but leaves alone the action added after the last write.
        service.onHandleIntent(new Intent("delete"));

        assertNull(fileLog());
        assertEquals(1, store.actionLog.actions.length);
    }

    @Test
    public void anUnreadableFileIsReplacedByTheActionsInMemory() throws Exception {
        // The file is seeded with two bytes that the test treats as unreadable, before anything is
        // logged.
        assertTrue(fileStorage.write(ExecutedUserActionWriteService.LOG_NAME, new byte[] {(byte) 0xff, (byte) 0xff}, 1024));
        ActionInfo info = new ActionInfo();
        info.setPending(true);
        store.addAction(new LoggingEventBuilder(entry(4L), info, 1000L));
        // The write still succeeds, and the file ends up with just the one in-memory action, so
        // the unreadable content is discarded.
        service.onHandleIntent(new Intent("write"));

        ExecutedUserActionLog log = fileLog();
        assertEquals(1, log.actions.length);
        // The pending flag set on the action survives the write.
        assertTrue(log.actions[0].info.pending);
    }
}
