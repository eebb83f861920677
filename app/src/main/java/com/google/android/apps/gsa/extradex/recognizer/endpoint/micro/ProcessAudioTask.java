/*
 * Dagger producer that waits for the audio source producer's future and then hands its Decoder to
 * ProcessAudioCallback, running on the executor from executorProvider. The callback's result, a
 * completed future holding a DecoderEndpointListener, becomes this producer's value. The
 * ProducerMonitor given to compute is shared with the callback so it can report start and finish.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ProcessAudioTask extends AbstractProducer {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final Producer audioSource;

   public ProcessAudioTask(Provider executorProvider, Provider runnerProvider, Producer audioSource) {
      // ProducerToken is keyed on ProcessAudioTask.class, so copying this constructor into another task
      // must change the class literal.
      super(runnerProvider, ProducerToken.create(ProcessAudioTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.audioSource = audioSource;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor context) {
      // transformAsync runs the callback only after audioSource's future completes. If that future
      // fails, the failure propagates and the callback is skipped.
      return Futures.transformAsync(this.audioSource.get(), new ProcessAudioCallback(this, context), (Executor)this.executorProvider.get());
   }
}
