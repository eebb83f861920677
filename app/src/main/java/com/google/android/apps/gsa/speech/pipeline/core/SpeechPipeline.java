package com.google.android.apps.gsa.speech.pipeline.core;

/**
 * The type of CoreComponent.getSpeechPipeline; no line of the app reads a member of it,
 * so it declares none.
 */
public class SpeechPipeline {
}
