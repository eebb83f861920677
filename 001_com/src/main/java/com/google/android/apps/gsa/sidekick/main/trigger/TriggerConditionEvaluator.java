package com.google.android.apps.gsa.sidekick.main.trigger;

/**
 * Checks entries' trigger conditions against one location, one moment and the installed apps.
 */
public class TriggerConditionEvaluator {

    /**
     * The part of the evaluation that needs no location or clock; callers hand a fresh one to each
     * evaluation.
     */
    public static class APriori {
    }
}
