package com.google.android.apps.gsa.search.shared.actions;

/**
 * The converter of voice actions that the actions module's ActionFactory builds; the app only hands it on, so it declares no members.
 */
public interface VoiceActionConverter {
}
