/*
 * Dagger producer step that waits for two upstream producers and passes on the VoiceSearchResult
 * from the first. compute starts both sources' get() calls, joins them with Futures.allAsList, and
 * runs SourcesReadyFunction on the background executor. That function casts element 0 to
 * VoiceSearchResult and completes with it; the second value is only read. If either source fails,
 * allAsList fails, the function never runs, and that failure is passed on in place of a result.
 * The callback brackets its work with the monitor that compute was given.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Combines firstSource and secondSource; SourcesReadyFunction completes with the
 * VoiceSearchResult found at position 0.
 */
public final class FinishRecognitionTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    /**
     * Handed to AbstractProducer in the constructor; compute uses backgroundExecutorProvider
     * instead.
     */
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;

    public FinishRecognitionTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource) {
        super(executorProvider, ProducerToken.create(FinishRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The background executor is fetched from its provider each time this runs.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new SourcesReadyFunction(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }

  /**
   * A new instance is built on each compute call, so it carries that call's monitor.
   */
  static class SourcesReadyFunction implements AsyncFunction {
      final FinishRecognitionTask owner;
      final ProducerMonitor taskContext;

      SourcesReadyFunction(FinishRecognitionTask owner, ProducerMonitor taskContext) {
          this.owner = owner;
          this.taskContext = taskContext;
      }

      @Override
      public final ListenableFuture apply(Object arg) {
          // Guava passes the allAsList result here, a List in source order: firstSource's value at
          // 0 and secondSource's at 1.
          return onSourcesReady((List) arg);
      }

      /**
       * Position 0 must be a VoiceSearchResult, and the list must hold at least two elements or
       * get(1) throws.
       */
      public final ListenableFuture onSourcesReady(List list) {
          this.taskContext.methodStarting();
          try {
              VoiceSearchResult voiceSearchResult = (VoiceSearchResult) list.get(0);
              list.get(1);
              return Futures.immediateFuture(voiceSearchResult);
          } finally {
              // Runs on every exit so methodStarting and methodFinished stay paired.
              this.taskContext.methodFinished();
          }
      }
  }
}
