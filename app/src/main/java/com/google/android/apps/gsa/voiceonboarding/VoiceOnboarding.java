package com.google.android.apps.gsa.voiceonboarding;

import android.os.Parcelable;

/** The voice onboarding screen over a search screen, shown from its saved state. */
public interface VoiceOnboarding {
    void show(Parcelable savedState, boolean animate);
}
