package com.google.android.apps.gsa.speech.pipeline.audio;

/** What a recognizer notifies about the audio settings it runs with. */
public abstract class AudioHandler {
}
