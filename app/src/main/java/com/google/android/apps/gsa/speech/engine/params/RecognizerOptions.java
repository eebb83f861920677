package com.google.android.apps.gsa.speech.engine.params;

/** The options of a recognition engine (RecognitionEngineModule). No member of it is read yet. */
public class RecognizerOptions {
}
