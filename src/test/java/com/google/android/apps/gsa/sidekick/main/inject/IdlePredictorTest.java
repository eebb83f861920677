/*
 * Steps a hand-made clock forward by minutes and checks IdlePredictor.isIdle at each step. The
 * predictor is built with a preferences supplier, PhenotypeSettings, a SidekickState whose
 * activeClients count the test changes, and that clock.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.preferences.SharedPreferencesWrapper;
import com.google.android.apps.gsa.sidekick.main.SidekickState;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.ClockListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user turns idle a threshold (30 minutes) after the last predictive interaction, unless a client is bound. */
@RunWith(RobolectricTestRunner.class)
public class IdlePredictorTest {
    /**
     * Every clock method returns this one value, so advancing it moves all of them together; the
     * nanosecond reading scales it by a million.
     */
    private long now = 1_000_000L;

    @Test
    public void idleOnlyAfterTheThresholdAndNeverWhileAClientIsBound() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesWrapper prefs = new SharedPreferencesWrapper(app.getSharedPreferences("idle_test", Context.MODE_PRIVATE));
        SidekickState state = new SidekickState();
        Clock clock = new Clock() {
            @Override public long currentTimeMillis() { return now; }
            @Override public long elapsedRealtime() { return now; }
            @Override public long elapsedRealtimeNanos() { return now * 1000000L; }
            @Override public long uptimeMillis() { return now; }
            @Override public void addListener(ClockListener listener) {}
            @Override public void removeListener(ClockListener listener) {}
        };
        IdlePredictor predictor = new IdlePredictor(() -> prefs, new PhenotypeSettings(app), state, clock);

        // The first check records an interaction now.
        assertFalse(predictor.isIdle());
        // At 29 minutes past the first check the user is not idle yet; two more minutes, 31 in
        // total, pass the 30-minute threshold.
        now += 29 * 60000L;
        assertFalse(predictor.isIdle());
        now += 2 * 60000L;
        assertTrue(predictor.isIdle());

        // One bound client keeps isIdle false even past the threshold, and the count is put back
        // to zero afterwards.
        state.activeClients.incrementAndGet();
        assertFalse(predictor.isIdle());
        state.activeClients.decrementAndGet();

        // Recording an interaction restarts the wait, so the user is not idle immediately
        // afterwards.
        predictor.recordPredictiveInteraction();
        assertFalse(predictor.isIdle());
    }
}
