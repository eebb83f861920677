package com.google.android.libraries.gsa.snapple.shared;

import android.os.IInterface;

/**
 * Callbacks delivered during a voice session started with startVoiceSession.
 */
public interface VoiceSessionListener extends IInterface {
    void onListeningStarted();

    void onMessage(String message);

    void onMicrophoneStateChanged(boolean active);

    void updateRecognizedText(String text, String secondaryText);
}
