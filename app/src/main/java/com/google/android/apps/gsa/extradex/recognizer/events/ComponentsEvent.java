package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.speech.f.a.af;
import com.google.speech.recognizer.a.a.s;

/** A result of one of the recognition service's components, under the component's name. */
public class ComponentsEvent extends DetectionResult {
    public final s result;
    public final String name;
    public final af executor;

    public ComponentsEvent(s result, String name, af executor) {
        this.result = result;
        this.name = name;
        this.executor = executor;
    }
}
