/*
 * Holds two per-session booleans, FULL_SET_PSUGGEST and NUM_SEARCHES_CRITERIA_SATISFIED, in the
 * searchbox state accessor rather than in fields. resetSearchboxSession clears both at the start
 * of a session, the mark methods set them, and writeToExperimentStats reports their combination as
 * stat 30. setStateAccessor must run before any other call, because every method goes through the
 * accessor.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.shared.searchbox.components.RestorableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxStateAccessor;
import com.google.common.e.a.ce;

public class OnboardingStateTracker extends LogWriter implements RestorableComponent, SearchboxSessionScopedComponent {
    private SearchboxStateAccessor stateAccessor;

    public OnboardingStateTracker() {
        super();
    }

    @Override
    public void setStateAccessor(SearchboxStateAccessor stateAccessor) {
        this.stateAccessor = stateAccessor;
    }

    @Override
    public synchronized void resetSearchboxSession() {
        this.stateAccessor.putBoolean("FULL_SET_PSUGGEST", false);
        this.stateAccessor.putBoolean("NUM_SEARCHES_CRITERIA_SATISFIED", false);
    }

    @Override
    public void updateState() {
    }

    public final synchronized void markFullSetPsuggest() {
        this.stateAccessor.putBoolean("FULL_SET_PSUGGEST", true);
    }

    public final synchronized void markNumSearchesCriteriaSatisfied() {
        this.stateAccessor.putBoolean("NUM_SEARCHES_CRITERIA_SATISFIED", true);
    }

    /**
     * Adds nothing to the per-query log; this class acts as a log writer only for its experiment
     * stat.
     */
    @Override
    public final void writeToLog(ce queryState) {
    }

    @Override
    public void writeToExperimentStats(ExperimentStats stats) {
        // True only when the search-count criterion is met and the full set is not. For example,
        // FULL false and NUM true gives true, while both true gives false.
        boolean onlyNumSearchesSatisfied = !this.stateAccessor.getBoolean("FULL_SET_PSUGGEST") &&
            this.stateAccessor.getBoolean("NUM_SEARCHES_CRITERIA_SATISFIED") ? true : false;
        stats.setValue(30, onlyNumSearchesSatisfied);
    }
}
