/*
 * Builds a push-to-talk recognizer by filling a RecognizerGraphBuilder from the environment, a new
 * request scope and the caller's listeners, then handing the builder to RecognizerGraph. The base
 * class receives the task runner and query, and the graph receives everything else through the
 * builder. startRecognition delegates to the graph's root producer.
 */
package com.google.android.apps.gsa.extradex.recognizer.session3;

import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.QuerySession;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.RecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.hybrid.SharedState;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.BaseRecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * A push-to-talk voice search: the user holds the button while speaking, so the session records
 * until stopListening and runs no endpointer. Its checks and callbacks run on the task runner the
 * caller gives. The graph is built once, in the constructor.
 */
public class PushToTalkRecognizer extends BaseRecognitionSession {
    private final RecognitionSession recognizer;

    public PushToTalkRecognizer(RecognizerEnvironment environment, TaskRunner taskRunner, Query query,
            ConnectivityContext connectivityContext, SpeechEventListener speechEventListener,
            RecognizerCallback callback, AudioEventListener audioEventListener) {
        super(taskRunner, query);
        // Each recognizer gets its own CoreComponent scope. The scope supplies the executor here
        // and, as clientProvider, the task graph and graph listener that the graph's monitor
        // reads.
        CoreComponent scope = environment.createRequestHandler(new TaskRequest("PushToTalkSpeechieVoiceSearch"));
        RecognizerGraphBuilder builder = new RecognizerGraphBuilder();
        // Each checkNotNull makes a missing executor, scope or environment throw
        // NullPointerException here in the constructor, not later inside the graph.
        builder.executor = Preconditions.checkNotNull(scope.getExecutor());
        builder.clientProvider = Preconditions.checkNotNull(scope);
        builder.speechClientFactory = Preconditions.checkNotNull(environment);
        // pending is not declared here, so it comes from BaseRecognitionSession. The graph passes
        // this one ActionFutures to both its start and its stop action.
        builder.actionFutures = Preconditions.checkNotNull(pending);
        // The sample rate is fixed at 16000 for this session.
        builder.querySession = new QuerySession(query, connectivityContext, 16000, speechEventListener,
                callback, audioEventListener);
        // A new SharedState and ResultHolder per recognizer, so each recognizer's graph sequences
        // and stores results on its own objects.
        builder.sharedState = new SharedState();
        builder.resultHolder = new ResultHolder();
        // Every builder field must be set before this call, because RecognizerGraph reads them all
        // in its constructor.
        this.recognizer = new RecognizerGraph(builder);
    }

    @Override
    protected final ListenableFuture startRecognition() {
        return this.recognizer.startRecognition();
    }
}
