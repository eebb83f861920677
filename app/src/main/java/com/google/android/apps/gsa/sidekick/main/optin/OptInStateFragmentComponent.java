package com.google.android.apps.gsa.sidekick.main.optin;

/**
 * Implemented by the component that fills the injected fields of the opt-in screens' fragments
 * (LearnMoreFragment).
 */
public interface OptInStateFragmentComponent {
    void inject(LearnMoreFragment learnMoreFragment);
}
