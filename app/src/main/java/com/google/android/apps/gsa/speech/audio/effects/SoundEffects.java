package com.google.android.apps.gsa.speech.audio.effects;

/**
 * The search service's sound effects, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class SoundEffects {
}
