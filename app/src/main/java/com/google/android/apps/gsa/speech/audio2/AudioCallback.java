package com.google.android.apps.gsa.speech.audio2;

/** Hears when an audio input stream's recording starts, and when its recorder cannot be had. */
public interface AudioCallback {
    void onRecordingStarted();

    void onRecordingFailed();
}
