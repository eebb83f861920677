package com.google.android.apps.gsa.speech.bridge;

/**
 * The search service's speech bridge, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class SpeechBridge {
}
