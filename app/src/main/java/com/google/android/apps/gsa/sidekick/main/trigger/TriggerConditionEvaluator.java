package com.google.android.apps.gsa.sidekick.main.trigger;

import android.content.pm.PackageManager;
import android.location.Location;

import com.google.proto.sidekick.model.TriggerCondition;

/**
 * Checks entries' trigger conditions against one location, one moment and the installed apps.
 */
public class TriggerConditionEvaluator {
    public final Location location;
    public final long now;
    public final APriori apriori;
    public final PackageManager packageManager;
    /** What the evaluation leaves behind for the scheduler and the refresh. */
    public final TriggerConditionSet conditions = new TriggerConditionSet();
    /** Kept between conditions of one walk; cleared by callers before each entry. */
    public final EvaluatorState state = new EvaluatorState();

    public TriggerConditionEvaluator(Location location, long now, APriori apriori, PackageManager packageManager) {
        this.location = location;
        this.now = now;
        this.apriori = apriori;
        this.packageManager = packageManager;
    }

    /**
     * Whether the condition holds at the level (1 for dismissal and triggering, 2 for the entry's
     * trigger action). A condition holds when every one of its condition types holds; the
     * TriggerCondition message carries only the types, none of the place, time or app that a type
     * would be checked against, so a type with nothing to check it by does not hold, and only a
     * condition with no types left holds.
     */
    public boolean isSatisfied(TriggerCondition condition, int level) {
        return condition != null && condition.conditionTypes.length == 0;
    }

    /**
     * The part of the evaluation that needs no location or clock; callers hand a fresh one to each
     * evaluation.
     */
    public static class APriori {
    }
}
