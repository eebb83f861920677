package com.google.android.apps.gsa.speech.config.voice;

/**
 * The voice configuration that the app hands to the recognizer module when it loads, kept in the
 * recognizer's parameters. The recognizer reads no member of it yet.
 */
public class VoiceConfig {
}
