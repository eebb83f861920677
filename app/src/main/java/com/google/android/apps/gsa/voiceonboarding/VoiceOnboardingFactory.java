package com.google.android.apps.gsa.voiceonboarding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the voice onboarding screen; the voice onboarding plug-in hands it in once it has
 * loaded.
 */
public interface VoiceOnboardingFactory {
    View createVoiceOnboardingView(Activity activity);

    VoiceOnboarding createVoiceOnboardingPresenter(View view, VoiceOnboardingListener listener,
            ViewGroup container);
}
