/*
 * Routes decoded results to processors chosen by the exact runtime class of each result, and
 * passes errors and events on to a ResponseListener. Processors are registered once per class; a
 * second registration for the same class throws. After invalidate, results, errors and events are
 * all dropped, and nothing turns the flag back.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import com.google.common.collect.Maps;
import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.callbacks.ResponseListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResponseDispatcher implements Decoder {
    private final ResponseListener delegate;
    /**
     * Lookup uses response.getClass() exactly, so a subclass of a registered type needs its own
     * entry; nothing falls back to a superclass.
     */
    private final Map<Class<?>, RecognitionResponseProcessor> processorMap = Maps.newHashMap();
    /**
     * invalidate is not synchronized, so it can set this flag while a dispatch holds the lock; the
     * flag is read only when a call starts, so a dispatch already under way finishes.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public ResponseDispatcher(ResponseListener delegate) {
        this.delegate = delegate;
    }

    /**
     * A duplicate throws IllegalStateException with the type's canonical name, or "null" for a
     * class that has none; an existing processor cannot be replaced.
     */
    public final synchronized void registerProcessor(Class<?> type, RecognitionResponseProcessor processor) {
        if (this.processorMap.containsKey(type)) {
            String valueOf = String.valueOf(type.getCanonicalName());
            throw new IllegalStateException(valueOf.length() != 0 ? "Already have a RecognitionResponseProcessor for ".concat(valueOf) : new String("Already have a RecognitionResponseProcessor for "));
        }
        this.processorMap.put(type, processor);
    }

    @Override
    public final synchronized void onResponse(DetectionResult response) {
        if (!this.cancelled.get()) {
            dispatchToProcessor(response.getClass(), response);
        }
    }

    private final synchronized void dispatchToProcessor(Class<?> type, DetectionResult response) {
        RecognitionResponseProcessor processor = this.processorMap.get(type);
        if (processor != null) {
            processor.process((DetectionResult) type.cast(response));
        } else {
            // A result with no registered processor is logged and dropped, not thrown.
            Logger2.error("ResponseHandler", new StringBuilder((String.valueOf(type).length() + 60) + String.valueOf(response).length()).append("No RecognitionResponseProcessor found to handle response: ").append(type).append(", ").append(response).toString());
        }
    }

    @Override
    public final synchronized void onError(SpeechError errorType) {
        if (!this.cancelled.get()) {
            this.delegate.onError(errorType);
        }
    }

    @Override
    public final synchronized void onEvent(SpeechError error) {
        if (!this.cancelled.get()) {
            this.delegate.onEvent(error);
        }
    }

    @Override
    public final void invalidate() {
        this.cancelled.set(true);
    }
}
