/*
 * Waits for two producer values, a cancel signal and a result sink, then on the background
 * executor hands the signal to the sink and completes with the fixed BAD_REQUEST result. compute
 * joins the sources with allAsList and attaches SourcesReadyFunction through transformAsync, which
 * passes the joined list into onSourcesReady. That method brackets its work with the monitor's
 * starting and finished calls.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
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
 * Combines firstSource and secondSource for SourcesReadyFunction, which reads them by
 * position: a CancelSignal first, then a RecognitionResultSink.
 */
public final class ConfigureRecognitionTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;
    private final Producer thirdSource;

    public ConfigureRecognitionTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource, Producer thirdSource) {
        // The first provider and a token created for this class go to the base class; the other
        // providers and producers are kept for compute.
        super(executorProvider, ProducerToken.create(ConfigureRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // allAsList keeps input order, so index 0 holds firstSource's value and index 1 holds
        // secondSource's. If either source fails, the joined future fails and SourcesReadyFunction
        // never runs. The executor is fetched again from its provider on every compute call.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new SourcesReadyFunction(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }

  static class SourcesReadyFunction implements AsyncFunction {
      final ConfigureRecognitionTask owner;
      final ProducerMonitor taskContext;

      SourcesReadyFunction(ConfigureRecognitionTask owner, ProducerMonitor taskContext) {
          this.owner = owner;
          this.taskContext = taskContext;
      }

      @Override
      public final ListenableFuture apply(Object arg) {
          return onSourcesReady((List) arg);
      }

      /**
       * The output does not depend on the inputs: for any signal and sink the returned future
       * already holds BAD_REQUEST. A wrong element type throws ClassCastException out of apply,
       * and transformAsync reports it as a failed output.
       */
      public final ListenableFuture onSourcesReady(List list) {
          this.taskContext.methodStarting();
          try {
              CancelSignal via = (CancelSignal) list.get(0);
              ((RecognitionResultSink) list.get(1)).onResult(via);
              return Futures.immediateFuture(VoiceSearchResult.BAD_REQUEST);
          } finally {
              // Runs on every exit path, so methodStarting is always paired with methodFinished.
              this.taskContext.methodFinished();
          }
      }
  }
}
