/*
 * Waits for a prior recognition result and a result sink, then on the background executor offers
 * CLOSE to the sink and passes the prior result through unchanged as its own output. compute joins
 * both sources with allAsList and chains SourcesReadyFunction through transformAsync.
 * onSourcesReady wraps its work in the monitor's starting and finished calls.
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
 * Combines firstSource and secondSource and passes them to SourcesReadyFunction, which reads
 * the list by position: a VoiceSearchResult first, then a RecognitionResultSink.
 */
public final class PrepareRecognitionTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;

    public PrepareRecognitionTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource) {
        super(executorProvider, ProducerToken.create(PrepareRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // Index order follows the allAsList arguments. A failure in either source fails the output
        // without running the callback. The executor is fetched from its provider on each call.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new SourcesReadyFunction(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }

  static class SourcesReadyFunction implements AsyncFunction {
      final PrepareRecognitionTask owner;
      final ProducerMonitor taskContext;

      SourcesReadyFunction(PrepareRecognitionTask owner, ProducerMonitor taskContext) {
          this.owner = owner;
          this.taskContext = taskContext;
      }

      @Override
      public final ListenableFuture apply(Object arg) {
          return onSourcesReady((List) arg);
      }

      public final ListenableFuture onSourcesReady(List list) {
          this.taskContext.methodStarting();
          try {
              // The boolean returned by offerResult below is ignored, so the output is the same
              // whether or not the sink accepts CLOSE. A wrong type at index 0 throws here, before
              // the sink is touched.
              VoiceSearchResult voiceSearchResult = (VoiceSearchResult) list.get(0);
              ((RecognitionResultSink) list.get(1)).offerResult(CancelSignal.CLOSE);
              // Example: if firstSource yields CONTINUE, this producer also completes with
              // CONTINUE once the sink has been offered CLOSE.
              return Futures.immediateFuture(voiceSearchResult);
          } finally {
              // Sits in finally so methodFinished follows methodStarting even when a get, cast or offerResult throws.
              this.taskContext.methodFinished();
          }
      }
  }
}
