package com.google.android.apps.gsa.speech.content;

import android.content.ContentResolver;

import com.google.android.apps.gsa.speech.core.SpeechEvents;

/**
 * The speech events of the device's content settings, read through the content resolver, as the
 * action state hands them to the actions module.
 */
public class ContentResolverReader implements SpeechEvents {
    public final ContentResolver contentResolver;

    public ContentResolverReader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
