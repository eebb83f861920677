package com.google.android.apps.gsa.sidekick.main;

import javax.inject.Provider;

/**
 * What the Now parts share with the rest of the app: the shared preferences in which the Now
 * client keeps its version info.
 */
public class SidekickModule {
    /** Gives the SharedPreferences of the Now client. */
    public final Provider sharedPrefsProvider;

    public SidekickModule(Provider sharedPrefsProvider) {
        this.sharedPrefsProvider = sharedPrefsProvider;
    }
}
