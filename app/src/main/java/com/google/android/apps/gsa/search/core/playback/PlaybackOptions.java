package com.google.android.apps.gsa.search.core.playback;

/**
 * The search service's playback options, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class PlaybackOptions {
}
