package com.google.android.apps.gsa.speech.voicesearch;

/**
 * The voice search configuration that the recognizer component hands to the user-info tasks of a
 * voice request. No member of it is read yet.
 */
public class VoiceSearchConfig {
}
