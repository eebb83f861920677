/*
 * Copies the six providers given at construction into the matching fields of the
 * ClickInterstitialActivity passed to injectMembers. Every activity it injects shares the same
 * provider objects, and none of them is asked for a value during injection.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Hands the click interstitial its providers; its listeners ask them when the user taps. */
public final class ClickInterstitialActivityMembersInjector implements MembersInjector {
    private final Provider clientProvider;
    private final Provider gaiaProvider;
    private final Provider helperProvider;
    private final Provider loggerProvider;
    private final Provider settingsProvider;
    private final Provider taskRunnerProvider;

    /**
     * Arguments are matched by position, and all six have the same type. Swapping two of them
     * still compiles but wires the wrong fields.
     */
    public ClickInterstitialActivityMembersInjector(Provider clientProvider, Provider gaiaProvider,
            Provider helperProvider, Provider loggerProvider, Provider settingsProvider, Provider taskRunnerProvider) {
        this.clientProvider = clientProvider;
        this.gaiaProvider = gaiaProvider;
        this.helperProvider = helperProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A null instance fails here with a NullPointerException. Any other object that is not a
        // ClickInterstitialActivity fails at the cast below with a ClassCastException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ClickInterstitialActivity activity = (ClickInterstitialActivity) instance;
        activity.clientProvider = this.clientProvider;
        activity.gaiaProvider = this.gaiaProvider;
        activity.helperProvider = this.helperProvider;
        activity.loggerProvider = this.loggerProvider;
        activity.settingsProvider = this.settingsProvider;
        activity.taskRunnerProvider = this.taskRunnerProvider;
    }
}
