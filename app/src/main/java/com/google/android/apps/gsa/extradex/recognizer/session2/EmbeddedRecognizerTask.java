/*
 * Runs embedded speech recognition as a session. The constructor asks the recognizer environment
 * for a request handler and builds a RecognizerConfig from the query, connectivity context and two
 * listeners. It loads these parts, plus the handler's executor, into a GraphBuilder. Optional
 * builder parts get defaults and required ones are checked; then one RecognitionGraph is built and
 * kept for the session's lifetime. startRecognition, which overrides the base session's method,
 * runs that graph and returns its future.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.BaseRecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultHolder;
import com.google.android.apps.gsa.extradex.recognizer.audiostream.PendingResult;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import dagger.internal.Preconditions;

public class EmbeddedRecognizerTask extends BaseRecognitionSession {
   private final Task2 task;

   public EmbeddedRecognizerTask(RecognizerEnvironment speechFactory, Query query, Marker marker, ConnectivityContext connectivityContext, SpeechEventListener callback, AudioEventListener keyValueListener) {
      super(speechFactory.taskRunner(), query);
      // A single handler, labelled by this TaskRequest, supplies both the executor and the session
      // manager, so graph work runs on that handler's executor.
      CoreComponent sessionManager = speechFactory.createRequestHandler(new TaskRequest("EmbeddedSpeechieVoiceSearch"));
      // The sample rate passed here is fixed at 16000 for every embedded session, whatever the
      // query.
      RecognizerConfig config = new RecognizerConfig(query, connectivityContext, 16000, callback, keyValueListener);
      GraphBuilder builder = new GraphBuilder();
      builder.executor = Preconditions.checkNotNull(sessionManager.getExecutor());
      // The runner is the base session's pending field, so the graph and the base session share
      // that object.
      builder.sessionRunner = Preconditions.checkNotNull(this.pending);
      builder.speechFactory = Preconditions.checkNotNull(speechFactory);
      builder.sessionManager = Preconditions.checkNotNull(sessionManager);
      builder.marker = Preconditions.checkNotNull(marker);
      builder.config = Preconditions.checkNotNull(config);
      // Unset optional parts get fresh default instances, while a missing required part throws
      // IllegalStateException naming the type's canonical class, e.g. "...Marker must be set".
      if (builder.providerHolder == null) {
         builder.providerHolder = new ProviderHolder();
      }
      if (builder.sessionRunner == null) {
         builder.sessionRunner = new ActionFutures();
      }
      if (builder.config == null) {
         throw new IllegalStateException(String.valueOf(RecognizerConfig.class.getCanonicalName()).concat(" must be set"));
      }
      if (builder.sessionModule == null) {
         builder.sessionModule = new PendingResult();
      }
      if (builder.pipelineModule == null) {
         builder.pipelineModule = new ResultHolder();
      }
      if (builder.marker == null) {
         throw new IllegalStateException(String.valueOf(Marker.class.getCanonicalName()).concat(" must be set"));
      }
      if (builder.speechFactory == null) {
         throw new IllegalStateException(String.valueOf(RecognizerEnvironment.class.getCanonicalName()).concat(" must be set"));
      }
      if (builder.sessionManager == null) {
         throw new IllegalStateException(String.valueOf(CoreComponent.class.getCanonicalName()).concat(" must be set"));
      }
      if (builder.executor == null) {
         throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
      }
      // The graph is created once and stored; each startRecognition call reuses it rather than
      // building a new one.
      this.task = new RecognitionGraph(builder);
   }

   @Override
   protected final ListenableFuture startRecognition() {
      // The graph's future is returned directly, so its completion, result and failure pass
      // straight to the caller.
      return this.task.execute();
   }
}
