package com.google.android.libraries.gsa.voiceplate.shared;

import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrapper;

/** The voice plate's view, handed to the client app as a wrapped object. */
public interface VoicePlateView extends ObjectWrapper {
}
