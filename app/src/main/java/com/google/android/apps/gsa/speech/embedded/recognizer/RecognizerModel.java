package com.google.android.apps.gsa.speech.embedded.recognizer;

/** An installed on-device recognition model: its locale (a BCP-47 tag) and its data. */
public class RecognizerModel {
    public final String locale;
    public final byte[] modelData;

    public RecognizerModel(String locale, byte[] modelData) {
        this.locale = locale;
        this.modelData = modelData;
    }
}
