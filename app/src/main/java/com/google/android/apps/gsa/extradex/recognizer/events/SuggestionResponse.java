package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.speech.f.a.af;
import com.google.speech.f.a.z;

/** A response of the network recognizer, with the executor info it came with. */
public class SuggestionResponse extends DetectionResult {
    public final z response;
    public final af executor;

    public SuggestionResponse(z response, af executor) {
        this.response = response;
        this.executor = executor;
    }
}
