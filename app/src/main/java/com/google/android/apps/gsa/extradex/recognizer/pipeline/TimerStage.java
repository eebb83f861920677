package com.google.android.apps.gsa.extradex.recognizer.pipeline;

/**
 * Keeps the time of a session's audio: when it started and whether speech was heard, so that a
 * missing start of speech can be told from a late one.
 */
public class TimerStage {
    private long audioStartMs = -1;
    private boolean speechHeard;

    public synchronized void onAudioStart(long nowMs) {
        if (audioStartMs < 0) {
            audioStartMs = nowMs;
        }
    }

    public synchronized void onSpeech() {
        speechHeard = true;
    }

    /** No speech came within timeoutMs of the start of the audio. */
    public synchronized boolean isTimedOut(long nowMs, int timeoutMs) {
        return !speechHeard && audioStartMs >= 0 && nowMs - audioStartMs >= timeoutMs;
    }

    public synchronized boolean isSpeechHeard() {
        return speechHeard;
    }
}
