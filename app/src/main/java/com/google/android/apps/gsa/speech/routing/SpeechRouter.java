package com.google.android.apps.gsa.speech.routing;

/**
 * The type of CoreComponent.getSpeechRouter; no line of the app reads a member of it,
 * so it declares none.
 */
public class SpeechRouter {
}
