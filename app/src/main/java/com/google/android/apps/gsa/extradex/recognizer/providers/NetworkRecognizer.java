/*
 * Sets up a network voice-search session and runs it. The constructor asks the environment for a
 * request handler, wraps the query, connectivity and three listeners in a QuerySession, and fills
 * a ComponentBuilder with these, the handler and its executor. It then applies defaults and
 * required-field checks and builds one RecognizerComponent from the builder. startRecognition
 * forwards to that component, so every recognition for this instance runs through the graph built
 * here.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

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
import dagger.internal.Preconditions;

/**
 * A network voice-search session. Each instance builds its own RecognizerComponent and delegates
 * recognition to it.
 */
public class NetworkRecognizer extends BaseRecognitionSession
{
  /**
   * Assigned once in the constructor. Every startRecognition call reuses this same component.
   */
  private final RecognitionSession delegate;

  public NetworkRecognizer(RecognizerEnvironment environment, Query query, ConnectivityContext connectivity, SpeechEventListener eventListener, RecognizerCallback recognizerCallback, AudioEventListener audioEventListener)
  {
    // Java requires the base constructor to run first, so the task runner and query reach the base
    // class before any component wiring.
    super(environment.taskRunner(), query);
    // The executor of this request handler runs every task in the component.
    CoreComponent recognizerComponent = environment.createRequestHandler(new TaskRequest("NetworkSpeechieVoiceSearch"));
    // The listeners and callback are not stored on this class; they reach the recognition graph
    // only through this QuerySession.
    QuerySession querySession = new QuerySession(query, connectivity, 16000, eventListener, recognizerCallback, audioEventListener);
    ComponentBuilder recognizerConfig = new ComponentBuilder();
    // checkNotNull throws NullPointerException here on a null value, before the builder's own
    // IllegalStateException checks below can see it.
    recognizerConfig.executor = Preconditions.checkNotNull(recognizerComponent.getExecutor());
    // pending is inherited from the base class, so the component receives the base session's
    // ActionFutures rather than a fresh default.
    recognizerConfig.speechOptions = Preconditions.checkNotNull(pending);
    recognizerConfig.taskRunnerSource = Preconditions.checkNotNull(environment);
    // The same request handler fills two roles: it supplies the executor above and is also passed
    // in whole as recognizerScope.
    recognizerConfig.recognizerScope = Preconditions.checkNotNull(recognizerComponent);
    recognizerConfig.recognizerParams = Preconditions.checkNotNull(querySession);
    // sessionState and metricsModule are never assigned above, so these branches always install
    // fresh defaults.
    if (recognizerConfig.sessionState == null) {
      recognizerConfig.sessionState = new SessionState();
    }
    // A missing required field throws IllegalStateException whose message is the type's canonical
    // name followed by " must be set".
    if (recognizerConfig.recognizerParams == null) {
      throw new IllegalStateException(String.valueOf(QuerySession.class.getCanonicalName()).concat(" must be set"));
    }
    if (recognizerConfig.metricsModule == null) {
      recognizerConfig.metricsModule = new ResultHolder();
    }
    if (recognizerConfig.speechOptions == null) {
      recognizerConfig.speechOptions = new ActionFutures();
    }
    if (recognizerConfig.taskRunnerSource == null) {
      throw new IllegalStateException(String.valueOf(RecognizerEnvironment.class.getCanonicalName()).concat(" must be set"));
    }
    if (recognizerConfig.recognizerScope == null) {
      throw new IllegalStateException(String.valueOf(CoreComponent.class.getCanonicalName()).concat(" must be set"));
    }
    if (recognizerConfig.executor == null) {
      throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
    }
    // The graph is wired here, so wiring failures surface at construction, not when recognition
    // starts.
    delegate = new RecognizerComponent(recognizerConfig);
  }

  @Override
  protected final ListenableFuture startRecognition()
  {
    // No state is checked here; each call returns whatever future the delegate component produces.
    return delegate.startRecognition();
  }
}
