package com.google.android.apps.gsa.legacyui.actioncards;

/**
 * The logical mode of the legacy search screen: which presenters show (results behind, suggest,
 * voice search or actions in front) and how the drawer and search box behave.
 */
public enum UiResponseCallback {
    NONE(false),
    SUMMONS(false),
    VOICESEARCH(false),
    SOUND_SEARCH(false),
    RESULTS(true),
    RESULTS_SUGGEST(true),
    RESULTS_VOICESEARCH(true),
    RESULTS_ACTIONS(true),
    VOICE_CORRECTION(true);

    private final boolean results;

    UiResponseCallback(boolean results) {
        this.results = results;
    }

    /** The results presenter is the one behind (see VelvetPresenter.refreshPresenters). */
    public boolean isResults() {
        return results;
    }
}
