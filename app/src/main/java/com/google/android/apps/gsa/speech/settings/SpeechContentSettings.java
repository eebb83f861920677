package com.google.android.apps.gsa.speech.settings;

import android.content.ContentResolver;

import com.google.android.apps.gsa.speech.core.SpeechEvents;

/**
 * The speech events of the device's content settings, read through the content resolver, which
 * the actions module reads when it builds its action processor.
 */
public class SpeechContentSettings implements SpeechEvents {
    public final ContentResolver contentResolver;

    public SpeechContentSettings(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
