package com.google.android.apps.gsa.speech.alternates;

/**
 * The alternative transcriptions that the voice input method hands to its input manager, which
 * offers them as corrections. No member of it is read yet.
 */
public class AlternatesProvider {
}
