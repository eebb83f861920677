/*
 * Exercises TriggerEntryFilter by building small entry trees by hand, visiting each once, and
 * reading back the sets, map and flag that the visit fills. Every filter is built with an APriori
 * evaluator and otherwise null or zero arguments, with only filterChildren varied. The first test
 * checks how entry flags sort entries into expired, changed and pending-type results, and how
 * filterChildren changes that. The second checks how a met trigger rule either adds its entry
 * types or asks for a full refresh.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.model.EntryTypeFilter;
import com.google.proto.sidekick.model.TriggerCondition;
import com.google.proto.sidekick.model.TriggerRule;
import com.google.protos.sidekick.entries.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trigger walk that EntryProvider runs over its tree on each location change and refresh. */
@RunWith(RobolectricTestRunner.class)
public class TriggerEntryFilterTest {

    /**
     * A new filter is built for each visit, so results gathered from one walk never carry into the
     * next.
     */
    private static TriggerEntryFilter filter(boolean filterChildren) {
        return TriggerEntryFilter.create(null, 0L, new TriggerConditionEvaluator.APriori(), null,
                filterChildren, null, null);
    }

    private static Entry entry(long id, int type) {
        Entry entry = new Entry();
        entry.entryId = id;
        entry.type = type;
        // Each entry gets a blank trigger condition for the filter to evaluate; the fields set
        // afterwards decide which result, if any, it lands in.
        entry.triggerCondition = new TriggerCondition();
        return entry;
    }

    @Test
    public void entriesAreSortedIntoExpiredChangedAndTypesToRefresh() {
        // Five entries, one per outcome: dismissOnTrigger, triggerAction 3 with bit 8 of
        // bitField0, triggerAction 2 with the same bit, triggerAction 3 without the bit, and a
        // dismissible group entry that is reachable only through a child node.
        Entry dismissed = entry(1, 10);
        dismissed.dismissOnTrigger = true;
        Entry skipped = entry(2, 20);
        skipped.triggerAction = 3;
        skipped.bitField0 |= 8;
        Entry refreshed = entry(3, 30);
        refreshed.triggerAction = 2;
        refreshed.bitField0 |= 8;
        Entry withoutBit = entry(4, 40);
        withoutBit.triggerAction = 3;
        Entry group = entry(5, 50);
        group.dismissOnTrigger = true;

        EntryTreeNode child = new EntryTreeNode();
        child.groupEntry = group;
        EntryTreeNode root = new EntryTreeNode();
        root.entries = new Entry[] {dismissed, skipped, refreshed, withoutBit};
        root.children = new EntryTreeNode[] {child};
        EntryTree tree = new EntryTree();
        tree.root = root;

        TriggerEntryFilter filter = filter(true);
        filter.visit(tree);

        // Expected outcome: the dismissed entry and the child's group entry expire, only the
        // action-3 entry with the bit is changed, only the action-2 entry adds its type 30 to the
        // pending types, and the entry without the bit lands nowhere.
        assertEquals(2, filter.expiredEntryIds.size());
        assertTrue(filter.expiredEntryIds.contains(CardIdentity.forEntry(dismissed)));
        assertTrue(filter.expiredEntryIds.contains(CardIdentity.forEntry(group)));
        assertEquals(1, filter.changedEntryIds.size());
        assertTrue(filter.changedEntryIds.contains(CardIdentity.forEntry(skipped)));
        assertEquals(1, filter.pendingRequestTypes.size());
        assertEquals(30, filter.pendingRequestTypes.keyAt(0));

        // This reuses the tree as the first visit left it rather than a fresh one; with
        // filterChildren false, the filter ends with no pending request types.
        TriggerEntryFilter withoutChildren = filter(false);
        withoutChildren.visit(tree);
        assertEquals(0, withoutChildren.pendingRequestTypes.size());
    }

    @Test
    public void metRulesRecordTheirTypesOrAFullRefresh() {
        TriggerRule typed = new TriggerRule();
        typed.triggerCondition = new TriggerCondition();
        typed.entryTypeFilter = new EntryTypeFilter();
        // Types 7, 7 and 8 produce two pending types, so a repeated type collapses into one key,
        // and no full refresh is requested.
        typed.entryTypeFilter.entryTypes = new int[] {7, 7, 8};
        EntryTree tree = new EntryTree();
        tree.triggerRules = new TriggerRule[] {typed};

        TriggerEntryFilter filter = filter(true);
        filter.visit(tree);
        assertFalse(filter.refreshRequested);
        assertEquals(2, filter.pendingRequestTypes.size());
        // A met condition without type 11 is used up.
        assertNull(typed.triggerCondition);

        // A rule whose type filter lists no types requests a full refresh and adds no pending
        // types.
        TriggerRule any = new TriggerRule();
        any.triggerCondition = new TriggerCondition();
        any.entryTypeFilter = new EntryTypeFilter();
        // Only the rules are swapped, and the new rule gets a fresh condition because the earlier
        // rule's condition was cleared by the first visit.
        tree.triggerRules = new TriggerRule[] {any};
        TriggerEntryFilter full = filter(true);
        full.visit(tree);
        assertTrue(full.refreshRequested);
        assertEquals(0, full.pendingRequestTypes.size());
    }
}
