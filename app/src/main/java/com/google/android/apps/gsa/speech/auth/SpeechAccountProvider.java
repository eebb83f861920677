package com.google.android.apps.gsa.speech.auth;

/**
 * The accounts as the speech code takes them: the audio log upload receives the app's account
 * provider under this type, which it hands on; no line reads a member of it yet.
 */
public interface SpeechAccountProvider {
}
