/*
 * Checks that EntryHolder returns its held EntryTree itself from getEntryData but a separate copy
 * from getCurrentTree, so edits to that copy reach the holder only once they are passed back
 * through setCurrentTree.
 */
package com.google.android.apps.gsa.extradex.kato.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;

import org.junit.Test;

public class EntryHolderTest {
    /**
     * Builds the smallest tree the test reads: a root holding one entry of the given type, so
     * root.entries[0].type tells the trees apart.
     */
    private static EntryTree tree(int type) {
        EntryTree tree = new EntryTree();
        tree.root = new EntryTreeNode();
        Entry entry = new Entry();
        entry.type = type;
        tree.root.entries = new Entry[] {entry};
        return tree;
    }

    @Test
    public void currentTreeIsACopyWhileEntryDataIsTheHeldTree() {
        EntryHolder holder = new EntryHolder(new Object());
        assertNull(holder.getCurrentTree());

        EntryTree held = tree(7);
        holder.setCurrentTree(held);
        assertSame(held, holder.getEntryData());

        EntryTree copy = holder.getCurrentTree();
        assertNotSame(held, copy);
        assertEquals(7, copy.root.entries[0].type);
        // Changing the copy leaves the held tree alone until the copy is stored back.
        copy.root.entries[0].type = 9;
        assertEquals(7, holder.getEntryData().root.entries[0].type);
        holder.setCurrentTree(copy);
        assertEquals(9, holder.getEntryData().root.entries[0].type);

        // Storing null leaves nothing held, so getCurrentTree then returns null rather than a
        // copy.
        holder.setCurrentTree(null);
        assertNull(holder.getEntryData());
        assertNull(holder.getCurrentTree());
    }
}
