/*
 * Builds a small EntryTree by hand and runs CardTypeFilter over it. The test checks two things:
 * excluded entries are removed from each node's entry list, and a child node whose groupEntry is
 * excluded is removed together with everything under it. Nodes that are kept stay the same
 * objects.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import org.junit.Test;

public class CardTypeFilterTest {

    /**
     * Only type is set, so the test expects the filter to decide by type alone.
     */
    private static Entry entry(int type) {
        Entry entry = new Entry();
        entry.type = type;
        return entry;
    }

    /** The wear sync filter takes excluded card types out at every level, with groups headed by one. */
    @Test
    public void filterDropsExcludedEntriesAndGroupsThroughTheWholeTree() {
        EntryTree tree = new EntryTree();
        tree.root = new EntryTreeNode();
        tree.root.entries = new Entry[] {entry(34), entry(5)};
        EntryTreeNode excludedGroup = new EntryTreeNode();
        excludedGroup.groupEntry = entry(27);
        excludedGroup.entries = new Entry[] {entry(6)};
        EntryTreeNode keptGroup = new EntryTreeNode();
        keptGroup.groupEntry = entry(8);
        keptGroup.entries = new Entry[] {entry(12), entry(10)};
        // Types 34 in the root, 27 heading the first group and 12 in the second group are expected
        // to be dropped; 5, 8 and 10 stay.
        tree.root.children = new EntryTreeNode[] {excludedGroup, keptGroup};

        new CardTypeFilter().filter(tree);

        assertEquals(1, tree.root.entries.length);
        assertEquals(5, tree.root.entries[0].type);
        assertEquals(1, tree.root.children.length);
        // The surviving group stays in place as the same object, not a copy.
        assertSame(keptGroup, tree.root.children[0]);
        assertEquals(1, keptGroup.entries.length);
        assertEquals(10, keptGroup.entries[0].type);
    }
}
