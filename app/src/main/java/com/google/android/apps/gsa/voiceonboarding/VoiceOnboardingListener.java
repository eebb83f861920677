package com.google.android.apps.gsa.voiceonboarding;

/** Told when the user closes the voice onboarding screen. */
public interface VoiceOnboardingListener {
    void onDismiss();
}
