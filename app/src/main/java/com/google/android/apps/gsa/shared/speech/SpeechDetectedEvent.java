package com.google.android.apps.gsa.shared.speech;

/**
 * An engine heard what it listens for. engineType is that engine, in RecognizerImpl's numbering
 * (1 local, 2 network, 3 music detection, 4 hotword).
 */
public class SpeechDetectedEvent extends DetectionResult {
    public final int engineType;

    public SpeechDetectedEvent(int engineType) {
        this.engineType = engineType;
    }
}
