package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * Fills RequestScheduleEvaluatorService's fields; the root component implements it and
 * ComponentLocator hands it out.
 */
public interface PreferenceChangeListener {
    void inject(RequestScheduleEvaluatorService service);
}
