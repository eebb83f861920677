package com.google.android.apps.gsa.extradex.intentapi;

/**
 * The voice command screen as VoiceCommandSSCallback drives it: one call per recognition state, and
 * an error shown by its message id and error type, with whether the error carries flag 32 and flag
 * 64.
 */
public interface VoiceUiView {
    void showInitializing();

    void showListening();

    void showRecording();

    void showProcessing();

    void showIdle();

    void showError(int messageId, int errorType, boolean hasFlag32, boolean hasFlag64);
}
