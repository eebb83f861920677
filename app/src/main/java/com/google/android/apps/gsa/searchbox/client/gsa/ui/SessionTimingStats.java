/*
 * Tracks per-session searchbox timings against the clock's elapsedRealtime readings and reports
 * them to the log element and to experiment stats. Ready, service-connected and last-interaction
 * values are absolute timestamps, turned into milliseconds since sessionStartTime only when stats
 * are written. Install, attach and startup-render values are durations kept in package-private
 * fields. The values are saved to the SearchboxStateAccessor under fixed keys so updateState can
 * restore them, which needs setStateAccessor first. resetSearchboxSession moves the origin to now
 * and zeroes most values.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.shared.searchbox.components.RestorableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxStateAccessor;
import com.google.android.libraries.clock.Clock;
import com.google.common.e.a.ce;
import com.google.common.e.a.es;

public class SessionTimingStats extends LogWriter
    implements RestorableComponent, SearchboxSessionScopedComponent {
  public final Clock clock;

  public SearchboxStateAccessor stateAccessor;

  public long sessionStartTime;

  public long searchServiceConnectedTime;

  private long searchboxReadyTime;

  private boolean loggedInstall;

  long installStartTime;

  int installTime;

  int attachTime;

  int startupRenderedResponseTime;

  long attachStartTime;

  private long lastSuggestionInteractionTime;

  public SessionTimingStats(Clock clock) {
    this.clock = clock;
    // The session begins at construction; resetSearchboxSession and updateState may later replace
    // this origin.
    sessionStartTime = this.clock.elapsedRealtime();
  }

  @Override
  public void resetSearchboxSession() {
    sessionStartTime = clock.elapsedRealtime();
    searchboxReadyTime = 0;
    // An install time is cleared only once writeToLog has logged it, so an unlogged one carries
    // into the next session's log.
    if (loggedInstall) {
      installTime = 0;
    }
    attachTime = 0;
    startupRenderedResponseTime = 0;

    lastSuggestionInteractionTime = 0;

    // Reset values are written through at once so that a later updateState does not bring back the
    // old session's numbers.
    if (stateAccessor != null) {
      stateAccessor.putLong("SESSION_START_TIME", sessionStartTime);
      stateAccessor.putLong("SEARCHBOX_READY_TIME", searchboxReadyTime);
      stateAccessor.putBoolean("LOGGED_INSTALL", loggedInstall);
      stateAccessor.putInt("INSTALL_TIME", installTime);
      stateAccessor.putInt("ATTACH_TIME", attachTime);
      stateAccessor.putInt("STARTUP_RENDERED_RESPONSE_TIME", startupRenderedResponseTime);
      stateAccessor.putLong("LAST_SUGGESTION_INTERACTION_TIME", lastSuggestionInteractionTime);
    }
  }

  @Override
  public void setStateAccessor(SearchboxStateAccessor stateAccessor) {
    this.stateAccessor = stateAccessor;
  }

  @Override
  public void updateState() {
    // A missing start-time key means the saved state is new, so the fields seed it; otherwise
    // every saved value is read back into the fields. stateAccessor must already be non-null.
    if (!stateAccessor.containsKey("SESSION_START_TIME")) {
      stateAccessor.putLong("SESSION_START_TIME", sessionStartTime);
      stateAccessor.putLong("SEARCH_SERVICE_CONNECTED_TIME", searchServiceConnectedTime);
      stateAccessor.putLong("SEARCHBOX_READY_TIME", searchboxReadyTime);
      stateAccessor.putBoolean("LOGGED_INSTALL", loggedInstall);
      stateAccessor.putInt("INSTALL_TIME", installTime);
      stateAccessor.putInt("ATTACH_TIME", attachTime);
      stateAccessor.putInt("STARTUP_RENDERED_RESPONSE_TIME", startupRenderedResponseTime);
      stateAccessor.putLong("LAST_SUGGESTION_INTERACTION_TIME", lastSuggestionInteractionTime);
    } else {
      sessionStartTime = stateAccessor.getLong("SESSION_START_TIME");
      searchServiceConnectedTime = stateAccessor.getLong("SEARCH_SERVICE_CONNECTED_TIME");
      searchboxReadyTime = stateAccessor.getLong("SEARCHBOX_READY_TIME");
      loggedInstall = stateAccessor.getBoolean("LOGGED_INSTALL");
      installTime = stateAccessor.getInt("INSTALL_TIME");
      attachTime = stateAccessor.getInt("ATTACH_TIME");
      startupRenderedResponseTime = stateAccessor.getInt("STARTUP_RENDERED_RESPONSE_TIME");
      lastSuggestionInteractionTime = stateAccessor.getLong("LAST_SUGGESTION_INTERACTION_TIME");
    }
  }

  @Override
  public final void writeToLog(ce element) {
    // Example: installTime 120 and attachTime 30 give 150 for element.hPi.nL; with both zero
    // nothing is passed.
    int installElapsedAndAttached = 0;

    if (installTime != 0) {
      installElapsedAndAttached += installTime;
      // Marking the install as logged lets the next resetSearchboxSession clear it, and saving the
      // flag keeps that after a restore.
      loggedInstall = true;
      if (stateAccessor != null) {
        stateAccessor.putBoolean("LOGGED_INSTALL", loggedInstall);
      }
    }

    if (attachTime != 0) {
      installElapsedAndAttached += attachTime;
    }

    if (installElapsedAndAttached != 0) {
      element.hPi.nL(installElapsedAndAttached);
    }

    if (startupRenderedResponseTime != 0) {
      // Store the value and set its presence bit.
      es timingInfo = element.hPi;
      timingInfo.hVQ = startupRenderedResponseTime;
      timingInfo.hKy |= 2;
    }
  }

  @Override
  public void writeToExperimentStats(ExperimentStats experimentStats) {
    // Each timestamp becomes an offset from sessionStartTime. An unset timestamp (0), or one
    // before the session start, clamps to 0 and its slot (14, 13 or 9) is skipped.
    int searchServiceConnectedElapsed = elapsedSinceSessionStart(searchServiceConnectedTime);
    if (searchServiceConnectedElapsed != 0) {
      experimentStats.setValue(14, searchServiceConnectedElapsed);
    }
    int searchBoxReadyElapsed = elapsedSinceSessionStart(searchboxReadyTime);
    if (searchBoxReadyElapsed != 0) {
      experimentStats.setValue(13, searchBoxReadyElapsed);
    }
    int lastSuggestionInteractionElapsed =
        elapsedSinceSessionStart(lastSuggestionInteractionTime);
    if (lastSuggestionInteractionElapsed != 0) {
      experimentStats.setValue(9, lastSuggestionInteractionElapsed);
    }
  }

  public final void markSearchboxReady() {
    // Only the first call after a reset records a time, so the earliest ready time is kept.
    if (searchboxReadyTime == 0) {
      searchboxReadyTime = clock.elapsedRealtime();
      if (stateAccessor != null) {
        stateAccessor.putLong("SEARCHBOX_READY_TIME", searchboxReadyTime);
      }
    }
  }

  /** The searchbox was shown or hidden: the first change in a session marks it ready. */
  public final void onSearchboxVisibilityChanged() {
    markSearchboxReady();
  }

  public final void markSuggestionInteraction() {
    // Each call overwrites, so the stats report the most recent interaction.
    lastSuggestionInteractionTime = clock.elapsedRealtime();
    if (stateAccessor != null) {
      stateAccessor.putLong("LAST_SUGGESTION_INTERACTION_TIME", lastSuggestionInteractionTime);
    }
  }

  private final int elapsedSinceSessionStart(long timestamp) {
    return elapsedMillis(sessionStartTime, timestamp);
  }

  final int elapsedMillis(long startTime, long endTime) {
    // The long difference is narrowed to int, then negatives clamp to 0. Example: start 5000 and
    // end 5450 give 450; end 0 with start 5000 gives -5000, reported as 0.
    return Math.max((int) (endTime - startTime), 0);
  }

  /** Focusing the search plate counts as an interaction with the suggestions. */
  public final void onSearchPlateFocused() {
    markSuggestionInteraction();
  }
}
