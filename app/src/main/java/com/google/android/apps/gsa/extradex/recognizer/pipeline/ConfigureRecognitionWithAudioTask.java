/*
 * Waits for four producer values, then on the background executor passes the cancel signal at
 * index 0 to the result sink at index 1 and completes with BAD_REQUEST. compute joins all four
 * sources with allAsList and chains SourcesReadyFunction through transformAsync. As a result, the
 * callback runs only after every source has succeeded, and a single failing source fails the whole
 * producer. onSourcesReady wraps its work in the monitor's starting and finished calls.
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
 * Like ConfigureRecognitionTask but combines four sources, and its callback requires the list to
 * hold at least three elements.
 */
public final class ConfigureRecognitionWithAudioTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;
    private final Producer thirdSource;
    private final Producer fourthSource;

    public ConfigureRecognitionWithAudioTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource, Producer thirdSource, Producer fourthSource) {
        // The first provider and a token created for this class go to the base class; the
        // remaining providers and the four producers are kept for compute.
        super(executorProvider, ProducerToken.create(ConfigureRecognitionWithAudioTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The four sources are listed in the order the callback reads them; the executor is
        // fetched from its provider on each call.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get(), this.thirdSource.get(), this.fourthSource.get()), new SourcesReadyFunction(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }

  static class SourcesReadyFunction implements AsyncFunction {
      final ConfigureRecognitionWithAudioTask owner;
      final ProducerMonitor taskContext;

      SourcesReadyFunction(ConfigureRecognitionWithAudioTask owner, ProducerMonitor taskContext) {
          this.owner = owner;
          this.taskContext = taskContext;
      }

      /**
       * apply is the AsyncFunction entry point; allAsList yields a List, so the cast to List holds
       * for the input compute builds.
       */
      @Override
      public final ListenableFuture apply(Object arg) {
          return onSourcesReady((List) arg);
      }

      /**
       * Example: with a signal at index 0 and a sink at index 1, the sink receives that signal
       * once and the future completes with BAD_REQUEST. A failed cast, or a throw from onResult,
       * escapes apply instead, and transformAsync turns it into the failure of the output future.
       */
      public final ListenableFuture onSourcesReady(List list) {
          this.taskContext.methodStarting();
          try {
              CancelSignal via = (CancelSignal) list.get(0);
              RecognitionResultSink recognitionResultSink = (RecognitionResultSink) list.get(1);
              list.get(2);
              recognitionResultSink.onResult(via);
              return Futures.immediateFuture(VoiceSearchResult.BAD_REQUEST);
          } finally {
              // Paired with methodStarting on every exit path, including a failed cast.
              this.taskContext.methodFinished();
          }
      }
  }
}
