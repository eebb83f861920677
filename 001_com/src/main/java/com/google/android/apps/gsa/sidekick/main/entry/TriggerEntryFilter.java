package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.pm.PackageManager;
import android.location.Location;
import android.util.SparseBooleanArray;

import com.google.android.apps.gsa.sidekick.main.kato.sync.SyncState;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator.APriori;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerState;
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
 * One tree walk collects the ids to dismiss, the ids to skip, and the entry types to keep; keepAll
 * means every type is kept. It also rewrites the tree's trigger rules in place.
 */
public class TriggerEntryFilter extends EntryTreeVisitor {

    public boolean keepAll;
    public final TriggerState triggerState;
    public final SyncState syncState;
    public final TriggerConditionEvaluator conditionEvaluator;
    private final boolean filterChildren;
    public final Set skippedIds;
    public final Set dismissedIds;

    public SparseBooleanArray typeFlags;

    public static TriggerEntryFilter create(Location location, long now, TriggerConditionEvaluator.APriori conditionEvaluator, PackageManager packageManager, boolean filterChildren, TriggerState triggerState, SyncState syncState){
        return new TriggerEntryFilter(triggerState, location, now, conditionEvaluator, packageManager, filterChildren, syncState);
    }

    private TriggerEntryFilter(TriggerState triggerState, Location location, long now, TriggerConditionEvaluator.APriori conditionEvaluator, PackageManager packageManager, boolean filterChildren, SyncState syncState) {
        super();
        this.typeFlags = new SparseBooleanArray();
        this.triggerState = triggerState;
        // The evaluator binds location, time, the a-priori evaluator and the package manager, so
        // one instance checks every condition in this walk against the same inputs.
        this.conditionEvaluator = new TriggerConditionEvaluator(location, now, conditionEvaluator, packageManager);
        this.filterChildren = filterChildren;
        this.skippedIds = Sets.newHashSet();
        this.dismissedIds = Sets.newHashSet();
        this.syncState = syncState;
    }

    @Override
    protected final void visitTree(EntryTree entryData) {
        // Only rules whose condition is satisfied at level 1 are trimmed or recorded. Other rules
        // stay untouched.
        for (TriggerRule rule : entryData.triggerRules) {
            if (rule.triggerCondition != null) {
                TriggerCondition trigger = rule.triggerCondition;
                if (this.conditionEvaluator.isSatisfied(trigger, 1)) {
                    // Keep only condition type 11; drop the condition when none remain.
                    TriggerCondition triggerCopy = rule.triggerCondition;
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
                    // sets keepAll instead.
                    if (this.filterChildren && rule.entryTypeFilter != null) {
                        EntryTypeFilter typeFilter = rule.entryTypeFilter;
                        if (typeFilter.entryTypes.length > 0) {
                            this.addTypes(typeFilter.entryTypes);
                        } else {
                            this.keepAll = true;
                        }
                    }
                }
            }
        }
    }

    private final void addTypes(int... types) {
        for (int type : types) {
            // Duplicate types leave an existing flag unchanged.
            if (this.typeFlags.indexOfKey(type) < 0) {
                this.typeFlags.put(type, true);
            }
        }
    }

    @Override
    protected final void visitEntry(CardIdentity cardIdentity, Entry entry) {
        // Entries with dismissOnTrigger are tested only at level 1 and never reach the skip or
        // type logic. The others need level 2 and bit mask 8 set in bitField0. Action 2 records
        // the type only with filterChildren, action 3 skips the entry, and other actions are
        // ignored.
        if (entry.triggerCondition != null) {
            TriggerCondition trigger = entry.triggerCondition;
            if (entry.dismissOnTrigger) {
                if (this.conditionEvaluator.isSatisfied(trigger, 1)) {
                    this.dismissedIds.add(CardIdentity.forEntry(entry));
                }
            } else if (this.conditionEvaluator.isSatisfied(trigger, 2) && ((entry.bitField0 & 8) != 0)) {
                int action = entry.triggerAction;
                if (action == 2 && this.filterChildren) {
                    this.addTypes(entry.type);
                } else if (action == 3) {
                    this.skippedIds.add(CardIdentity.forEntry(entry));
                }
            }
        }
    }

    @Override
    protected final void visitNode(EntryTreeNode group) {
        // Group entries are checked only for dismissal, never for skip or type actions.
        if (group.groupEntry != null) {
            Entry groupEntry = group.groupEntry;
            if (groupEntry.dismissOnTrigger && groupEntry.triggerCondition != null && this.conditionEvaluator.isSatisfied(groupEntry.triggerCondition, 1)) {
                this.dismissedIds.add(CardIdentity.forEntry(groupEntry));
            }
        }
    }
}
