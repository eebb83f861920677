package com.google.android.apps.gsa.sidekick.main.trigger;

import java.util.ArrayList;
import java.util.List;

/**
 * What a TriggerConditionEvaluator keeps between two conditions of one walk; TriggerEntryPredicate
 * clears it before each entry.
 */
public class EvaluatorState {
    public Object cachedValue;
    public Object cachedKey;
    public boolean cacheValid;
    public final List cachedItems = new ArrayList();
}
