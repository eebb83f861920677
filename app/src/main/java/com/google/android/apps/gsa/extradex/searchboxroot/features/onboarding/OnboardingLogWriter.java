/*
 * Counts performed searches toward onboarding in the main preferences. Each logged query with bit
 * 64 set in hPi.UN and an hPi.hVj of 1, 3 or 12 increments "onboarding_num_searches_performed".
 * This writer writes no experiment stats.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.common.e.a.ce;

public class OnboardingLogWriter extends LogWriter {
    /**
     * The hVj values that count as a search for onboarding.
     */
    private static final ImmutableList COUNTED_TYPES;
    private final AccountConfig accountConfig;

    public OnboardingLogWriter(AccountConfig accountConfig) {
        super();
        this.accountConfig = accountConfig;
    }

    @Override
    public final void writeToLog(ce queryState) {
        // Counts performed searches of the listed types towards the onboarding threshold.
        if ((queryState.hPi.UN & 64) != 0 &&
            OnboardingLogWriter.COUNTED_TYPES.contains(Integer.valueOf(queryState.hPi.hVj))) {
            // Reads the stored count, starting from 0 when it is unset, and commits one more. For
            // example, a stored 4 becomes 5.
            int searchesPerformed = this.accountConfig.preferenceController.getMainPreferences()
                .getInt("onboarding_num_searches_performed", 0);
            this.accountConfig.preferenceController.getMainPreferences().edit()
                .putInt("onboarding_num_searches_performed", searchesPerformed + 1).commit();
        }
    }

    @Override
    public void writeToExperimentStats(ExperimentStats stats) {
    }

    static {
        COUNTED_TYPES = ImmutableList.of(Integer.valueOf(1), Integer.valueOf(3),
                             Integer.valueOf(12));
    }
}
