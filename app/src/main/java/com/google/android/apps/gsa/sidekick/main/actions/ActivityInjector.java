package com.google.android.apps.gsa.sidekick.main.actions;

/** Fills the providers of the click interstitial; the application hands it out. */
public interface ActivityInjector {
    void inject(ClickInterstitialActivity activity);
}
