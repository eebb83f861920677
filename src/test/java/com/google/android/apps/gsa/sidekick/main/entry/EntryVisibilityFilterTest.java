/*
 * Sets up an EntryCardFilter whose calendar lookup knows only the hash "known", wraps it in
 * EntryVisibilityFilter and runs it over a response with one tree of two groups. The filter edits
 * the tree in place: the test then reads the same root. A second test checks isEntrySupported for
 * a status-3 entry across combinations of notification type and details.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.model.EntryTreeResponse;
import com.google.protos.now.entries.EntryNotification;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.nano.CalendarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card filter drops hidden entries and calendar entries whose event the device calendar no
 * longer holds, keeps every status-3 entry, and drops groups that filtering left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryVisibilityFilterTest {
    /**
     * The lookup returns an event only for "known" and null for any other hash; the test expects
     * entries with a null lookup result to be dropped.
     */
    private final EntryCardFilter filter = new EntryCardFilter(RuntimeEnvironment.getApplication(),
            hash -> "known".equals(hash) ? new CalendarEvent() : null, null);

    private static Entry entry(int type) {
        Entry entry = new Entry();
        entry.type = type;
        return entry;
    }

    private static Entry calendar(String hash) {
        // calendar() entries are type 14 and carry the hash the lookup receives.
        Entry entry = entry(14);
        entry.calendarEntry = new CalendarEntry().setHash(hash);
        return entry;
    }

    private static EntryTreeNode node(Entry... entries) {
        EntryTreeNode node = new EntryTreeNode();
        node.entries = entries;
        return node;
    }

    @Test
    public void dropsUnshowableEntriesAndTheGroupsTheyLeaveEmpty() {
        Entry plain = entry(1);
        Entry hidden = entry(2);
        hidden.hidden = true;
        // A hidden entry of type 73 is expected to be kept.
        Entry pinned = entry(73);
        pinned.hidden = true;
        // A status-3 entry is kept despite being hidden.
        Entry status3 = entry(3);
        status3.hidden = true;
        status3.status = 3;
        Entry known = calendar("known");
        Entry gone = calendar("gone");

        EntryTreeNode kept = node(plain, hidden, pinned, status3, known, gone);
        // Both entries in this group are dropped: one is hidden and the other's event lookup
        // returns null. The empty group should therefore disappear.
        EntryTreeNode emptied = node(entry(5), gone);
        emptied.entries[0].hidden = true;
        EntryTreeNode root = new EntryTreeNode();
        root.children = new EntryTreeNode[] {kept, emptied};
        EntryTreeResponse response = new EntryTreeResponse();
        response.entryTrees = new EntryTree[] {new EntryTree()};
        response.entryTrees[0].root = root;

        new EntryVisibilityFilter(filter).filterEntries(response);

        // The root's children array is replaced by a shorter one, not filled with an empty group.
        assertEquals(1, root.children.length);
        // Survivors keep their original order.
        assertArrayEquals(new Entry[] {plain, pinned, status3, known}, root.children[0].entries);
    }

    @Test
    public void aStatus3EntryIsSupportedOnlyWithAShowableNotificationThatHasDetails() {
        Entry entry = entry(3);
        entry.status = 3;
        // With no notifications at all, a status-3 entry is unsupported.
        assertFalse(filter.isEntrySupported(entry));

        // silent has details but no type set, and bare has type 1 but no details. Neither alone
        // makes the entry supported.
        EntryNotification silent = new EntryNotification();
        silent.details = new FormattedText();
        EntryNotification bare = new EntryNotification();
        bare.type = 1;
        entry.notifications = new EntryNotification[] {silent, bare};
        assertFalse(filter.isEntrySupported(entry));

        EntryNotification shown = new EntryNotification();
        shown.type = 1;
        shown.details = new FormattedText();
        entry.notifications = new EntryNotification[] {silent, shown};
        // It takes both on the same notification.
        assertTrue(filter.isEntrySupported(entry));
    }
}
