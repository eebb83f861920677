/*
 * Lists the search view states. isResults is true for RESULTS, RESULTS_SUGGEST, RESULTS_ACTIONS
 * and VOICE_CORRECTION, but not for RESULTS_VOICESEARCH.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

public enum SearchViewState {
    NONE,
    VOICESEARCH,
    RESULTS,
    RESULTS_SUGGEST,
    RESULTS_ACTIONS,
    RESULTS_VOICESEARCH,
    SUMMONS,
    SOUND_SEARCH,
    VOICE_CORRECTION;

    public final boolean isResults() {
        return this == RESULTS || this == RESULTS_SUGGEST || this == VOICE_CORRECTION || this == RESULTS_ACTIONS;
    }
}
