/*
 * Decides whether the predictive feature counts as idle. It is idle only when no client is active
 * and the last recorded predictive interaction is older than a configured number of minutes. The
 * interaction time is kept in preferences under one key, written by recordPredictiveInteraction,
 * which refresh also calls. The preferences are reached through a Lazy, so they are only fetched
 * on the first read or write.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.sidekick.main.SidekickState;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;

public class IdlePredictor {
    private final Lazy prefs;
    private final PhenotypeSettings config;
    private final SidekickState sidekickState;
    private final Clock clock;

    /**
     * The third argument is stored as the SidekickState and the fourth as the Clock, whatever the
     * parameter names say.
     */
    public IdlePredictor(Lazy prefsProvider, PhenotypeSettings configProvider, SidekickState clockProvider, Clock sidekickStateProvider) {
        prefs = prefsProvider;
        config = configProvider;
        sidekickState = clockProvider;
        clock = sidekickStateProvider;
    }

    public final void recordPredictiveInteraction() {
        ((PreferencesWrapper) prefs.get()).editPreferences().putLong(
                "last_predictive_interaction", clock.currentTimeMillis()).apply();
    }

    /** A client's refresh is a predictive interaction: the user counts as active from now. */
    public final void refresh() {
        recordPredictiveInteraction();
    }

    public final boolean isIdle() {
        if (sidekickState.getActiveClientCount() == 0) {
            return !isUserActive();
        }
        return false;
    }

    // Active when the idle threshold is disabled or the last interaction is within it.
    private final boolean isUserActive() {
        int minutes = config.getInt(R.integer.predictive_idle_user_threshold_minutes);
        // A zero or negative threshold turns idleness off: the user always counts as active.
        if (minutes <= 0) {
            return true;
        }
        long lastPredictiveInteraction =
                ((PreferencesWrapper) prefs.get()).getLong("last_predictive_interaction", 0);
        // No timestamp is stored yet, so the current time is recorded and the user counts as
        // active; the idle window starts from this first check.
        if (lastPredictiveInteraction == 0) {
            recordPredictiveInteraction();
            return true;
        }
        // Example: a 30-minute threshold gives 1,800,000 ms, so an interaction 20 minutes ago is
        // inside the window and one 40 minutes ago is not. The long cast keeps the multiplication
        // from overflowing int.
        if (lastPredictiveInteraction > clock.currentTimeMillis() - ((long) minutes) * 60000) {
            return true;
        }
        return false;
    }
}
