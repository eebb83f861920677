package com.google.android.apps.gsa.extradex.recognizer.session3;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.QuerySession;
import com.google.android.apps.gsa.extradex.recognizer.hybrid.SharedState;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

import java.util.concurrent.Executor;

/**
 * The inputs of one push-to-talk graph. PushToTalkRecognizer fills the fields, then defaults or
 * rejects the missing ones before it builds the RecognizerGraph.
 */
final class RecognizerGraphBuilder {
    /** The request scope; it supplies the task graph, its listener and the executor. */
    CoreComponent clientProvider;
    /** The host's speech environment, read by the component-method providers. */
    RecognizerEnvironment speechClientFactory;
    Executor executor;
    /** The session's start and stop futures. */
    ActionFutures actionFutures;
    ResultHolder resultHolder;
    SharedState sharedState;
    QuerySession querySession;

    RecognizerGraphBuilder() {}
}
