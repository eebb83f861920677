/*
 * Counts keyboard use and suggestion clicks within a searchbox session and reports them to
 * experiment stats, leaving the log element untouched. Each setter or counter updates its field.
 * Once setStateAccessor has supplied an accessor, it also writes the new value under a fixed key
 * so updateState can restore it. resetSearchboxSession zeroes the counts and their saved copies.
 * writeToExperimentStats reports the six values in slots 22 to 27, zeros included. A second group
 * of flags tracks voice search and the plate's search and mic buttons.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.shared.searchbox.components.RestorableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxStateAccessor;
import com.google.common.e.a.ce;

public class TypingStatsLogWriter extends LogWriter
    implements RestorableComponent, SearchboxSessionScopedComponent {
  private boolean keyboardUsed;

  private int predictionOrAutoCommitCount;

  private int typingSuggestionClickCount;

  private int gestureSuggestionClickCount;

  private int recorrectionClickCount;

  private int recapitalizationClickCount;

  private SearchboxStateAccessor stateAccessor;

  @Override
  public void resetSearchboxSession() {
    // Fields and saved copies are cleared together so a later updateState does not restore the
    // previous session's counts.
    keyboardUsed = false;
    predictionOrAutoCommitCount = 0;
    typingSuggestionClickCount = 0;
    gestureSuggestionClickCount = 0;
    recorrectionClickCount = 0;
    recapitalizationClickCount = 0;

    // Without an accessor only the fields are reset; updateState cannot run until one is set.
    if (stateAccessor != null) {
      stateAccessor.putBoolean("IS_GOOGLE_KEYBOARD_USED", false);
      stateAccessor.putInt("PREDICTION_CLICKED_OR_AUTO_COMMIT_COUNT", 0);
      stateAccessor.putInt("TYPING_SUGGESTION_CLICK_COUNT", 0);
      stateAccessor.putInt("GESTURE_SUGGESTION_CLICK_COUNT", 0);
      stateAccessor.putInt("RECORRECTION_CLICK_COUNT", 0);
      stateAccessor.putInt("RECAPITALIZATION_CLICK_COUNT", 0);
    }
  }

  @Override
  public void setStateAccessor(SearchboxStateAccessor stateAccessor) {
    this.stateAccessor = stateAccessor;
  }

  @Override
  public void updateState() {
    // The keyboard-used key marks whether state was saved before. If it is absent, the current
    // fields seed the state; otherwise all six values are read back. stateAccessor must already be
    // non-null.
    if (!stateAccessor.containsKey("IS_GOOGLE_KEYBOARD_USED")) {
      stateAccessor.putBoolean("IS_GOOGLE_KEYBOARD_USED", keyboardUsed);
      stateAccessor.putInt("PREDICTION_CLICKED_OR_AUTO_COMMIT_COUNT", predictionOrAutoCommitCount);
      stateAccessor.putInt("TYPING_SUGGESTION_CLICK_COUNT", typingSuggestionClickCount);
      stateAccessor.putInt("GESTURE_SUGGESTION_CLICK_COUNT", gestureSuggestionClickCount);
      stateAccessor.putInt("RECORRECTION_CLICK_COUNT", recorrectionClickCount);
      stateAccessor.putInt("RECAPITALIZATION_CLICK_COUNT", recapitalizationClickCount);
    } else {
      keyboardUsed = stateAccessor.getBoolean("IS_GOOGLE_KEYBOARD_USED");
      predictionOrAutoCommitCount = stateAccessor.getInt("PREDICTION_CLICKED_OR_AUTO_COMMIT_COUNT");
      typingSuggestionClickCount = stateAccessor.getInt("TYPING_SUGGESTION_CLICK_COUNT");
      gestureSuggestionClickCount = stateAccessor.getInt("GESTURE_SUGGESTION_CLICK_COUNT");
      recorrectionClickCount = stateAccessor.getInt("RECORRECTION_CLICK_COUNT");
      recapitalizationClickCount = stateAccessor.getInt("RECAPITALIZATION_CLICK_COUNT");
    }
  }

  @Override
  public final void writeToLog(ce element) {}

  @Override
  public void writeToExperimentStats(ExperimentStats experimentStats) {
    // Written unconditionally, so a session with no typing still reports false and zeros.
    experimentStats.setValue(22, keyboardUsed);
    experimentStats.setValue(23, predictionOrAutoCommitCount);
    experimentStats.setValue(24, typingSuggestionClickCount);
    experimentStats.setValue(25, gestureSuggestionClickCount);
    experimentStats.setValue(26, recorrectionClickCount);
    experimentStats.setValue(27, recapitalizationClickCount);
  }

  public final void setKeyboardUsed(boolean used) {
    // Overwrites rather than accumulates: the last call in a session decides slot 22.
    keyboardUsed = used;
    if (stateAccessor != null) {
      stateAccessor.putBoolean("IS_GOOGLE_KEYBOARD_USED", used);
    }
  }

  public final void incrementPredictionCount() {
    // Example: after three calls since the last reset, the saved count and slot 23 both read 3.
    predictionOrAutoCommitCount++;
    if (stateAccessor != null) {
      stateAccessor.putInt("PREDICTION_CLICKED_OR_AUTO_COMMIT_COUNT", predictionOrAutoCommitCount);
    }
  }

  public final void recordSuggestionClick(boolean fromGesture) {
    // Each click counts in exactly one of the two totals: gesture (slot 25) or typing (slot 24).
    if (fromGesture) {
      gestureSuggestionClickCount++;
      if (stateAccessor != null) {
        stateAccessor.putInt("GESTURE_SUGGESTION_CLICK_COUNT", gestureSuggestionClickCount);
      }
    } else {
      typingSuggestionClickCount++;
      if (stateAccessor != null) {
        stateAccessor.putInt("TYPING_SUGGESTION_CLICK_COUNT", typingSuggestionClickCount);
      }
    }
  }

  public final void incrementRecorrectionCount() {
    recorrectionClickCount++;
    if (stateAccessor != null) {
      stateAccessor.putInt("RECORRECTION_CLICK_COUNT", recorrectionClickCount);
    }
  }

  public final void incrementRecapitalizationCount() {
    recapitalizationClickCount++;
    if (stateAccessor != null) {
      stateAccessor.putInt("RECAPITALIZATION_CLICK_COUNT", recapitalizationClickCount);
    }
  }

  /**
   * Whether a voice search runs from the plate, and how the plate's search and mic buttons stand.
   * Each change is mirrored into the state accessor, as the counts are.
   */
  boolean voiceActive;
  boolean searchToggled;
  boolean micToggled;

  /**
   * Callers set the field before calling this, so the flag holds even with no accessor; only the
   * saved copy is skipped.
   */
  private void putFlag(String key, boolean value) {
    if (stateAccessor != null) {
      stateAccessor.putBoolean(key, value);
    }
  }

  /** A voice search started from the plate. */
  public final void startVoice() {
    voiceActive = true;
    putFlag("IS_VOICE_ACTIVE", true);
  }

  public final void stopVoice() {
    voiceActive = false;
    putFlag("IS_VOICE_ACTIVE", false);
  }

  /** A voice search given up: as stopVoice, and the mic button is no longer asked for. */
  public final void cancelVoice() {
    // Ends the voice state before clearing the mic flag; both saved copies are updated when an
    // accessor is set.
    stopVoice();
    setMicToggled(false);
  }

  public final void setSearchToggled(boolean toggled) {
    searchToggled = toggled;
    putFlag("IS_SEARCH_TOGGLED", toggled);
  }

  public final void setMicToggled(boolean toggled) {
    micToggled = toggled;
    putFlag("IS_MIC_TOGGLED", toggled);
  }
}
