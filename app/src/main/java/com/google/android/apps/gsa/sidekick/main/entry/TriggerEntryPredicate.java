/*
 * Serves as a Guava Predicate over Entry objects, deciding each one with the
 * TriggerConditionEvaluator passed in. That evaluator is shared across calls, so apply clears its
 * state every time before checking.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.sidekick.main.trigger.EvaluatorState;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.common.base.Predicate;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.TriggerCondition;

/**
 * Accepts entries without a trigger condition. Otherwise it accepts only when the condition is
 * satisfied at level 1.
 */
public class TriggerEntryPredicate implements Predicate {
    final TriggerEntryFilter filter;
    final TriggerConditionEvaluator evaluator;

    public TriggerEntryPredicate(TriggerEntryFilter filter, TriggerConditionEvaluator evaluator) {
        this.filter = filter;
        this.evaluator = evaluator;
    }

    @Override
    public final boolean apply(Object obj) {
        boolean apply = false;
        TriggerCondition trigger;
        // Callers must pass Entry objects, since any other type makes this cast throw
        // ClassCastException.
        Entry entry = (Entry)obj;
        if(entry.triggerCondition == null) {
            apply = true;
            return apply;
        }

        TriggerConditionEvaluator evaluator = this.evaluator;
        trigger = entry.triggerCondition;
        // Reset the evaluator's cached state before evaluating this entry.
        EvaluatorState triggerState = evaluator.state;
        triggerState.cachedValue = null;
        triggerState.cachedKey = null;
        triggerState.cacheValid = false;
        // Clearing happens on every call rather than once, because the same evaluator instance is
        // reused for each entry tested.
        triggerState.cachedItems.clear();

        // Only level 1 is checked, so a condition that fails at level 1 is rejected whatever other
        // levels would give.
        if(evaluator.isSatisfied(trigger, 1)) {
            apply = true;
        }

        return apply;
    }
}
