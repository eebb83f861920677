package com.google.android.apps.gsa.speech.config.recognizer;

/**
 * The recognizer settings that the recognizer environment hands out. No member of them is read
 * yet.
 */
public class RecognizerSettings {
}
