/*
 * Splits one tree walk across three hooks: visitTree evaluates and trims the tree-level trigger
 * rules, visitEntry checks each entry's own trigger, and visitNode checks group entries that
 * dismiss on trigger. All three judge conditions with one TriggerConditionEvaluator built from the
 * location, time, APriori evaluator and PackageManager passed to create. Results accumulate in the
 * public fields for the caller to read after the walk, and nothing here clears them.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.pm.PackageManager;
import android.location.Location;
import android.util.SparseBooleanArray;

import com.google.android.apps.gsa.sidekick.main.kato.sync.SyncManager;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator.APriori;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerRefreshRequester;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.common.collect.Sets;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.model.EntryTypeFilter;
import com.google.proto.sidekick.model.TriggerCondition;
import com.google.proto.sidekick.model.TriggerRule;

import java.util.Arrays;
import java.util.Set;

/**
 * One tree walk collects the ids to dismiss, the ids to skip, and the entry types to keep; refreshRequested
 * means every type is kept. It also rewrites the tree's trigger rules in place.
 */
public class TriggerEntryFilter extends EntryTreeVisitor {

    /**
     * Set only by visitTree, when a satisfied rule has an empty type filter and filterChildren is
     * on; never reset here.
     */
    public boolean refreshRequested;
    public final TriggerRefreshRequester refreshRequester;
    public final SyncManager syncManager;
    public final TriggerConditionEvaluator evaluator;
    /**
     * When false, no entry types are recorded and refreshRequested stays false.
     */
    private final boolean filterChildren;
    /**
     * CardIdentity values of entries whose trigger fired with action 3.
     */
    public final Set changedEntryIds;
    /**
     * CardIdentity values of dismiss-on-trigger entries and group entries whose condition is
     * satisfied with argument 1.
     */
    public final Set expiredEntryIds;

    /**
     * Keys are entry types; every stored value is true, so only the presence of a key matters.
     */
    public SparseBooleanArray pendingRequestTypes;

    public static TriggerEntryFilter create(Location location, long now, TriggerConditionEvaluator.APriori conditionEvaluator, PackageManager packageManager, boolean filterChildren, TriggerRefreshRequester refreshRequester, SyncManager syncManager){
        return new TriggerEntryFilter(refreshRequester, location, now, conditionEvaluator, packageManager, filterChildren, syncManager);
    }

    private TriggerEntryFilter(TriggerRefreshRequester refreshRequester, Location location, long now, TriggerConditionEvaluator.APriori conditionEvaluator, PackageManager packageManager, boolean filterChildren, SyncManager syncManager) {
        super();
        this.pendingRequestTypes = new SparseBooleanArray();
        this.refreshRequester = refreshRequester;
        // Built once, so every condition in the walk is judged against the same location and time.
        this.evaluator = new TriggerConditionEvaluator(location, now, conditionEvaluator, packageManager);
        this.filterChildren = filterChildren;
        this.changedEntryIds = Sets.newHashSet();
        this.expiredEntryIds = Sets.newHashSet();
        this.syncManager = syncManager;
    }

    @Override
    protected final void visitTree(EntryTree entryData) {
        for (TriggerRule rule : entryData.triggerRules) {
            if (rule.triggerCondition != null) {
                TriggerCondition trigger = rule.triggerCondition;
                if (this.evaluator.isSatisfied(trigger, 1)) {
                    // Keep only condition type 11; drop the condition when none remain.
                    TriggerCondition triggerCopy = rule.triggerCondition;
                    // triggerCopy is the rule's own TriggerCondition, so trimming its
                    // conditionTypes changes the tree: {3, 11, 7} becomes {11}, while {3, 7} keeps
                    // nothing and the rule loses its condition.
                    int[] keptTypes = new int[triggerCopy.conditionTypes.length];
                    int[] conditionTypes = triggerCopy.conditionTypes;
                    int keptCount = 0;
                    for (int conditionType : conditionTypes) {
                        if (conditionType == 11) {
                            keptTypes[keptCount] = conditionType;
                            ++keptCount;
                        }
                    }
                    if (keptCount == 0) {
                        triggerCopy = null;
                    } else {
                        triggerCopy.conditionTypes = Arrays.copyOf(keptTypes, keptCount);
                    }

                    rule.triggerCondition = triggerCopy;
                    // Types are recorded only when filterChildren is set. An empty entryTypes list
                    // sets refreshRequested instead.
                    if (this.filterChildren && rule.entryTypeFilter != null) {
                        EntryTypeFilter typeFilter = rule.entryTypeFilter;
                        // For example, entryTypes {5, 6} adds types 5 and 6 to those already
                        // recorded.
                        if (typeFilter.entryTypes.length > 0) {
                            this.addTypes(typeFilter.entryTypes);
                        } else {
                            this.refreshRequested = true;
                        }
                    }
                }
            }
        }
    }

    private final void addTypes(int... types) {
        for (int type : types) {
            // Only absent keys are written, so the same type named by several rules or entries is
            // stored once.
            if (this.pendingRequestTypes.indexOfKey(type) < 0) {
                this.pendingRequestTypes.put(type, true);
            }
        }
    }

    @Override
    protected final void visitEntry(CardIdentity cardIdentity, Entry entry) {
        if (entry.triggerCondition != null) {
            TriggerCondition trigger = entry.triggerCondition;
            // Dismiss-on-trigger entries use argument 1 and can only expire; they never reach the
            // action checks, even when their condition is unsatisfied.
            if (entry.dismissOnTrigger) {
                if (this.evaluator.isSatisfied(trigger, 1)) {
                    this.expiredEntryIds.add(CardIdentity.forEntry(entry));
                }
            } else if (this.evaluator.isSatisfied(trigger, 2) && ((entry.bitField0 & 8) != 0)) {
                // Reached only when the condition holds with argument 2 and the bit with value 8
                // in bitField0 is set. Action 2 records the entry's type when filterChildren is
                // on, action 3 records its identity, and any other action records nothing.
                int action = entry.triggerAction;
                if (action == 2 && this.filterChildren) {
                    this.addTypes(entry.type);
                } else if (action == 3) {
                    this.changedEntryIds.add(CardIdentity.forEntry(entry));
                }
            }
        }
    }

    @Override
    protected final void visitNode(EntryTreeNode group) {
        // Group entries without dismissOnTrigger are ignored, and the evaluator is consulted only
        // when a condition exists.
        if (group.groupEntry != null) {
            Entry groupEntry = group.groupEntry;
            if (groupEntry.dismissOnTrigger && groupEntry.triggerCondition != null && this.evaluator.isSatisfied(groupEntry.triggerCondition, 1)) {
                this.expiredEntryIds.add(CardIdentity.forEntry(groupEntry));
            }
        }
    }
}
