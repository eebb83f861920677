package com.google.android.apps.gsa.speech.engine.params;

/** The configuration of a recognition engine (RecognitionEngineModule). No member of it is read yet. */
public class RecognizerConfig {
}
