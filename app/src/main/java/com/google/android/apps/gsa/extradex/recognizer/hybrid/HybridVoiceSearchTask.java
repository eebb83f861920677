/*
 * Runs a voice search recognition as a BaseRecognitionSession by delegating to a recognizer
 * component built in the constructor. The constructor gets a CoreComponent request handler from
 * the environment and wraps the query, listeners and callback in a QuerySession. It copies these
 * and the inherited pending futures into a ComponentBuilder, defaults or rejects unset builder
 * fields, and builds a SpeechRecognizerComponentImpl from it. startRecognition forwards to that
 * component, which exists only once the constructor has finished.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.Preconditions;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.QuerySession;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.RecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.BaseRecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class HybridVoiceSearchTask extends BaseRecognitionSession {

    /**
     * Built once from the filled builder; every startRecognition call is forwarded to it.
     */
    private final RecognitionSession recognizer;

    public HybridVoiceSearchTask(RecognizerEnvironment taskRunnerFactory, Query query, Marker connectivityProvider, ConnectivityContext connectivityContext, SpeechEventListener speechEventListener, RecognizerCallback callback, AudioEventListener audioEventListener) {
        // Base class state, including pending, is initialized by this call before it is read
        // below.
        super(taskRunnerFactory.taskRunner(), query);

        // This CoreComponent fills both the builder's executor field, through its getExecutor, and
        // its sessionFactory field.
        CoreComponent coreComponent = taskRunnerFactory.createRequestHandler(new TaskRequest("HybridSpeechieVoiceSearch"));

        QuerySession recognizerConfig = new QuerySession(query, connectivityContext, 16000, speechEventListener, callback, audioEventListener);

        ComponentBuilder builder = new ComponentBuilder();

        // Preconditions.checkNotNull throws NullPointerException as soon as it gets a null
        // argument, so a null value stops construction before any of the later checks run.
        builder.executor = Preconditions.checkNotNull(coreComponent.getExecutor());
        builder.recognitionConfig = Preconditions.checkNotNull(super.pending);

        builder.taskRunnerFactory = Preconditions.checkNotNull(taskRunnerFactory);
        builder.sessionFactory = Preconditions.checkNotNull(coreComponent);
        builder.connectivityProvider = Preconditions.checkNotNull(connectivityProvider);
        builder.recognizerConfig = Preconditions.checkNotNull(recognizerConfig);

        // Missing modules get defaults; missing required dependencies fail fast.
        if (builder.sharedState == null) {
            // sharedState and modelConfig are never assigned above, so each construction gets a
            // fresh SharedState and ResultHolder.
            builder.sharedState = new SharedState();
        }
        // Required fields throw IllegalStateException naming the missing type. For example, a null
        // connectivityProvider gives Marker's canonical name followed by " must be set".
        if (builder.recognizerConfig == null) {
            String canonicalName = QuerySession.class.getCanonicalName();
            throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
        }
        if (builder.modelConfig == null) {
            builder.modelConfig = new ResultHolder();
        }
        if (builder.recognitionConfig == null) {
            builder.recognitionConfig = new ActionFutures();
        }
        if (builder.connectivityProvider == null) {
            String canonicalName = Marker.class.getCanonicalName();
            throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
        }
        if (builder.taskRunnerFactory == null) {
            String canonicalName = RecognizerEnvironment.class.getCanonicalName();
            throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
        }
        if (builder.sessionFactory == null) {
            String canonicalName = CoreComponent.class.getCanonicalName();
            throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
        }
        if (builder.executor == null) {
            String canonicalName = Executor.class.getCanonicalName();
            throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
        }
        // The implementation reads its dependencies from the builder; this class keeps no
        // reference to the builder afterwards.
        recognizer = new SpeechRecognizerComponentImpl(builder);
    }

    /**
     * Returns the component's future unchanged, adding no handling of success or failure.
     */
    @Override
    protected final ListenableFuture startRecognition() {
        return recognizer.startRecognition();
    }

}
