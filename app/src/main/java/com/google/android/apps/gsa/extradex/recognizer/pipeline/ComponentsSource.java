/*
 * Forwards component results. process() casts the incoming result to ComponentsEvent and passes
 * its result, name and executor to listener.onServiceResult.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.ComponentsEvent;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands the results of the recognition service's components to the listener. */
public class ComponentsSource implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public ComponentsSource(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // Only ComponentsEvent results may be routed here; any other DetectionResult throws
        // ClassCastException.
        ComponentsEvent event = (ComponentsEvent) response;
        listener.onServiceResult(event.result, event.name, event.executor);
    }
}
