/*
 * Builds an entry tree by hand and checks which entries SurveyCardFilter.findMatches returns, and
 * in what order. The helper makes an entry from a type, an entry type and an optional single
 * action. The one test mixes a plain entry, one with entry type 155, one carrying action type 210,
 * and a child node that holds a group entry and an inner entry.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

import static org.junit.Assert.assertEquals;

import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The survey picks whole cards only: no entries inside a group, no survey cards, no cards already asked about. */
@RunWith(RobolectricTestRunner.class)
public class SurveyCardFilterTest {
    private static Entry entry(int type, int entryType, int actionType) {
        Entry entry = new Entry();
        entry.type = type;
        entry.entryType = entryType;
        // An action type of 0 leaves actions unset, so only entries given a non-zero type carry an
        // action.
        if (actionType != 0) {
            ActionInfo action = new ActionInfo();
            action.type = actionType;
            entry.actions = new ActionInfo[] {action};
        }
        return entry;
    }

    @Test
    public void picksStandaloneAndGroupCardsButNotSurveyedOnesOrTheirEntries() {
        Entry standalone = entry(1, 0, 0);
        Entry lure = entry(2, 155, 0);
        Entry asked = entry(3, 0, 210);
        Entry group = entry(4, 0, 0);
        Entry inGroup = entry(5, 0, 0);

        EntryTreeNode child = new EntryTreeNode();
        child.groupEntry = group;
        child.entries = new Entry[] {inGroup};
        EntryTreeNode root = new EntryTreeNode();
        root.entries = new Entry[] {standalone, lure, asked};
        root.children = new EntryTreeNode[] {child};
        EntryTree tree = new EntryTree();
        tree.root = root;

        List<Entry> picked = new SurveyCardFilter().findMatches(tree);
        // Only standalone and then group are returned: the entry-type-155 entry, the action-210
        // entry and the entry inside the group are all excluded, and the root's entries come
        // before the child's group entry.
        assertEquals(Arrays.asList(standalone, group), picked);
        // The child still holds its single entry afterwards, so finding matches leaves the tree
        // unchanged.
        assertEquals(1, child.entries.length);
    }
}
