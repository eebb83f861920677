/*
 * Implements the embedded parser's component by copying the builder's four parts into final
 * fields. Both recognition callbacks go to one listener, the streaming recognition listener that
 * the search service component hands out, fetched anew on each call.
 */
package com.google.android.apps.gsa.parser.impl;

import com.google.android.apps.gsa.executor.impl.TaskHandler;
import com.google.android.apps.gsa.extradex.recognizer.audiostream.RecognitionStatusListener;
import com.google.android.apps.gsa.parser.api.ParserComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.speech.engine.listener.RecognitionListener;

import java.util.concurrent.Executor;

/** The embedded parser's component, as its builder set it up. */
public final class ParserComponentImpl implements ParserComponent {
    private final ParserModule parserModule;
    private final SearchServiceComponent searchServiceComponent;
    private final TaskHandler taskHandler;
    private final Executor executor;

    /**
     * Only references are copied here, once; assigning new values to the builder's fields
     * afterwards does not change this component.
     */
    public ParserComponentImpl(ParserComponentBuilder builder) {
        this.parserModule = builder.parserModule;
        this.searchServiceComponent = builder.searchServiceComponent;
        this.taskHandler = builder.taskHandler;
        this.executor = builder.executor;
    }

    /** The service's grammar compiler compiles the grammar of the locale for the recognition. */
    @Override
    public void onResult(RecognitionStatusListener status, String locale, int kind) {
        grammarCompiler().onResult(status, locale, kind);
    }

    @Override
    public void reset() {
        // reset goes to the same listener as onResult, so a session's results and its reset reach
        // one object.
        grammarCompiler().reset();
    }

    private RecognitionListener grammarCompiler() {
        // Each call asks the lazy holder again; the cast throws ClassCastException if the supplied
        // object is not a RecognitionListener.
        return (RecognitionListener) this.searchServiceComponent.lazyStreamingRecognitionListener().get();
    }
}
