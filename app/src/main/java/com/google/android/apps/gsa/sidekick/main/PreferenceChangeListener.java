package com.google.android.apps.gsa.sidekick.main;

/**
 * The outcome of an opt-in screen started for a result: the activity's result code, and the
 * opt-in result it put in its "opt_in_result" extra (-1 when there was none).
 */
public class PreferenceChangeListener {
    public final int resultCode;
    public final int optInState;

    public PreferenceChangeListener(int resultCode, int optInState) {
        this.resultCode = resultCode;
        this.optInState = optInState;
    }
}
