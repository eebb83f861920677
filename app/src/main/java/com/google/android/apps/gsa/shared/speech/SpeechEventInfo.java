package com.google.android.apps.gsa.shared.speech;

/** A speech event's details as a recognizer component reports them, with whether it is partial. */
public class SpeechEventInfo extends TaskGraph {
    public final boolean partial;

    SpeechEventInfo(SpeechEventBuilder builder) {
        super(builder);
        this.partial = builder.partial;
    }
}
