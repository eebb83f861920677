package com.google.android.apps.gsa.extradex.recognizer.input;

import com.google.android.apps.gsa.shared.util.PreferenceChangeListener;
import com.google.android.apps.gsa.speech.pipeline.audio.AudioHandler;

/** The recognizer's audio handler over the listener of the app's preference changes. */
public class ListenerAdapter extends AudioHandler {
    public final PreferenceChangeListener listener;

    public ListenerAdapter(PreferenceChangeListener listener) {
        this.listener = listener;
    }
}
