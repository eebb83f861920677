package com.google.android.apps.gsa.search.shared.actions;

/**
 * An action that the app does not carry out itself but hands on (punts) to another app or the
 * web; the remote search service does not send such an action back to its client.
 */
public abstract class PuntAction extends AbstractVoiceAction {
    /** What is said about handing the action on; null or empty to say nothing. */
    public com.google.android.apps.gsa.search.shared.actions.util.TtsRequest ttsRequest;
}
