/*
 * Builds the dependency graph for one speech recognition run from a ComponentBuilder and exposes
 * its end producer through startRecognition. The constructor turns the builder's inputs into
 * providers, memoizes many of them with DoubleCheck so each is computed at most once per
 * component, then layers producers on top. Each task constructed here with new receives the same
 * executorProvider for its work and monitorProvider, a SessionFactory backed by the builder's
 * SessionState, for monitoring. Providers enter the producer graph through
 * Producers.producerFromProvider, and the graph ends at finalResultTask, whose future
 * startRecognition returns.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.CallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ConnectivityContextProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.QueryProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerConfigProvider;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.SetFactory;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.Producers;
import dagger.producers.internal.SetProducer;

/**
 * Each instance owns its memoized values, so repeated startRecognition calls on one instance reuse
 * the same scoped objects, including the already started session.
 */
public final class RecognizerComponent implements RecognizerFacade
{
  /**
   * Constant provider over builder.executor, read only through executorProvider.
   */
  private Provider executorInstance;
  private Provider executorProvider;
  /**
   * Returns this component itself; only SessionFactory receives it.
   */
  private Provider componentInstance;
  private Provider sessionProvider;
  private Provider audioStateProvider;
  private Provider monitorProducerProvider;
  private Provider monitorSetProvider;
  private Provider monitorFactoriesProvider;
  /**
   * SessionFactory handed to every task built with new below as its monitor provider.
   */
  private Provider monitorProvider;
  private Provider queryProvider;
  private Provider recognizerListenerProvider;
  private Provider resultListenerProvider;
  private Provider errorListenerProvider;
  private Provider speechRecognizerProvider;
  private Provider recognizerClientProvider;
  /**
   * Producer pairing the client from recognizerClientProvider with ChainedRecognitionTaskCallback.
   */
  private Producer chainedRecognitionTask;
  private Provider audioLoaderProvider;
  private Provider callbackHolderProvider;
  private Provider timeoutListenerProvider;
  private Provider stateListenerProvider;
  private Provider speechListenerProvider;
  private Provider callbackRelayProvider;
  private Provider serviceProvider;
  private Provider chunkSourceProvider;
  private Provider clientProviderProvider;
  private Provider microEndpointerProvider;
  private Provider endpointerSourceProvider;
  private Provider retryPolicyProvider;
  private Provider errorReporterProvider;
  private Provider cancelSignalProvider;
  private Provider flagProvider;
  private Provider eventSinkProvider;
  private Provider queryAudioProvider;
  private Provider recognizerProvider;
  private Provider connectivityContextProvider;
  private Provider queryIntProvider;
  private Provider futureSourceProvider;
  private Provider queryConfigProvider;
  private Provider sampleRateProvider;
  private Provider audioFormatProvider;
  private Provider bufferProvider;
  private Provider silenceDetectorProvider;
  private Provider endpointerProvider;
  private Provider callbackProvider;
  private Provider networkProvider;
  private Provider authProvider;
  private Provider forwardingCallbackProvider;
  private Provider recognizerConfigProvider;
  private Provider sessionArgsProvider;
  private Provider recognitionSessionProvider;
  private Provider powerHandlerProvider;
  private Provider recognitionConfigProvider;
  private Provider resultFutureProvider;
  private Provider progressProvider;
  private Provider progressListenerProvider;
  private Provider recognizerFactoryProvider;
  private Provider recognizerFinalizerProvider;
  private Provider audioSessionProvider;
  private Provider resultHolderProvider;
  private Producer resultTask;
  private Producer prefetchTask;
  private Provider resultSinkProvider;
  private Producer warmupTask;
  private Producer stopCaptureTask;
  private Producer captureResultTask;
  private Producer configureRecognitionTask;
  private Producer configureRecognitionWithAudioTask;
  private Producer passThroughTask;
  private Producer prepareRecognitionTask;
  private Provider timerSourceProvider;
  private Provider clientProvider;
  private Producer sessionSetupTask;
  private Provider gateSourceProvider;
  private Producer produceResultTask;
  private Producer endpointerCreateTask;
  private Producer endpointerPipelineTask;
  private Producer processAudioTask;
  private Producer modelLoadTask;
  private Producer wrappedModelLoadTask;
  private Producer sessionFinisherTask;
  /**
   * Root of the producer graph; startRecognition returns its future.
   */
  private Producer finalResultTask;

  // Wires the provider and producer graph that yields the final recognition result.
  RecognizerComponent(ComponentBuilder builder)
  {
    // InstanceFactory.create rejects null, so a builder whose executor is unset fails here with
    // NullPointerException.
    this.executorInstance = InstanceFactory.create(builder.executor);
    // DoubleCheck reads the executor once; every task then shares that one Executor.
    this.executorProvider = DoubleCheck.provider(new ExecutorProvider(this.executorInstance));
    // Hands out this component before the constructor ends; SessionFactory only stores it here and
    // reads it later in get().
    this.componentInstance = InstanceFactory.create(this);
    // Providers built from (this, builder) receive the whole builder; this constructor never reads
    // builder.taskRunnerSource or builder.recognizerScope itself.
    this.sessionProvider = new SessionProvider(this, builder);
    this.audioStateProvider = new AudioStateProvider(this, builder);
    // MembersInjectors.noOp() performs no member injection on the created object.
    this.monitorProducerProvider = com.google.android.apps.gsa.tasks.producers.MonitorProducerFactory.create(MembersInjectors.noOp(), this.sessionProvider, this.audioStateProvider);
    this.monitorSetProvider = com.google.android.apps.gsa.tasks.producers.SingletonSetFactory.create(this.monitorProducerProvider);
    // SetFactory joins monitorSetProvider's set with EmptySetProvider's empty one, so the monitor
    // factories are only those from monitorSetProvider.
    this.monitorFactoriesProvider = SetFactory.create(this.monitorSetProvider, EmptySetProvider.INSTANCE);
    SessionState sessionState = builder.sessionState;
    // Not memoized here; each get asks the MonitorCache in sessionState, which builds the monitor
    // from componentInstance and the factory set.
    this.monitorProvider = new SessionFactory(sessionState, this.componentInstance, this.monitorFactoriesProvider);
    // builder.recognizerParams is passed as a value, here and in the factories below, so changing
    // that builder field after construction has no effect on them.
    this.queryProvider = DoubleCheck.provider(QueryProvider.create(builder.recognizerParams));
    this.recognizerListenerProvider = new RecognizerListenerProvider(this, builder);
    this.resultListenerProvider = new ResultListenerProvider(this, builder);
    this.errorListenerProvider = new ErrorListenerProvider(this, builder);
    // One memoized instance is read by both recognizerClientProvider and resultHolderProvider.
    this.speechRecognizerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.ClientFactory.create(this.queryProvider, this.recognizerListenerProvider, this.resultListenerProvider, this.errorListenerProvider));
    this.recognizerClientProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.ServiceFactory.create(this.speechRecognizerProvider));
    // Producers.producerFromProvider bridges a provider into a producer, running its get when the
    // producer is requested.
    this.chainedRecognitionTask = new ChainedRecognitionTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.recognizerClientProvider));
    this.audioLoaderProvider = new AudioLoaderProvider(this, builder);
    // Resolves audioLoaderProvider's FutureSource into a RecognitionController once;
    // recognitionConfigProvider and resultHolderProvider share that controller.
    this.callbackHolderProvider = DoubleCheck.provider(FutureResultProvider.create(this.audioLoaderProvider));
    this.timeoutListenerProvider = new TimeoutListenerProvider(this, builder);
    this.stateListenerProvider = new StateListenerProvider(this, builder);
    this.speechListenerProvider = new SpeechListenerProvider(this, builder);
    this.callbackRelayProvider = new CallbackRelayProvider(this, builder);
    // Built from the state, speech and callback relay listeners and memoized; recognizerProvider
    // is its only reader.
    this.serviceProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.ConditionFactory.create(this.stateListenerProvider, this.speechListenerProvider, this.callbackRelayProvider));
    this.chunkSourceProvider = new ChunkSourceProvider(this, builder);
    this.clientProviderProvider = new ClientProviderProvider(this, builder);
    this.microEndpointerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.StatusFlagFactory.create(this.clientProviderProvider));
    // Shares queryProvider and microEndpointerProvider with recognizerProvider, so both see the
    // same memoized instances of those two.
    this.endpointerSourceProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.QueryCheckFactory.create(this.chunkSourceProvider, this.queryProvider, this.microEndpointerProvider));
    this.retryPolicyProvider = new RetryPolicyProvider(this, builder);
    this.errorReporterProvider = new ErrorReporterProvider(this, builder);
    this.cancelSignalProvider = new CancelSignalProvider(this, builder);
    this.flagProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.FlagProviderFactory.create(this.cancelSignalProvider));
    this.eventSinkProvider = new EventSinkProvider(this, builder);
    // Not memoized here; recognizerProvider is its only reader.
    this.queryAudioProvider = com.google.android.apps.gsa.speech.engine.callback.QueryAudioProvider.create(this.queryProvider, this.eventSinkProvider);
    // Takes thirteen providers; the one memoized recognizer is then read by futureSourceProvider,
    // queryConfigProvider, audioSessionProvider, sessionSetupTask and endpointerCreateTask.
    this.recognizerProvider = DoubleCheck.provider(RecognizerProvider.create(this.queryProvider, this.serviceProvider, this.endpointerSourceProvider, this.recognizerListenerProvider, this.microEndpointerProvider, this.stateListenerProvider, this.clientProviderProvider, this.retryPolicyProvider, this.errorReporterProvider, this.chunkSourceProvider, this.errorListenerProvider, this.flagProvider, this.queryAudioProvider));
    this.connectivityContextProvider = DoubleCheck.provider(ConnectivityContextProvider.create(builder.recognizerParams));
    // Both unscoped wrappers over memoized providers; futureSourceProvider is read by
    // queryConfigProvider and resultHolderProvider.
    this.queryIntProvider = com.google.android.apps.gsa.speech.recognition.session.QueryIntProvider.create(this.queryProvider);
    this.futureSourceProvider = com.google.android.apps.gsa.speech.recognition.session.NonNullBooleanProvider.create(this.recognizerProvider);
    // Not wrapped in DoubleCheck, so whether its four consumers share one request depends on
    // RecognizerRequestProvider; it must yield a RecognitionRequest, since
    // RecognitionConfigProvider casts to one.
    this.queryConfigProvider = RecognizerRequestProvider.create(this.timeoutListenerProvider, this.recognizerProvider, this.queryProvider, this.connectivityContextProvider, this.queryIntProvider, this.futureSourceProvider, com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider.INSTANCE, this.stateListenerProvider);
    this.sampleRateProvider = new SampleRateProvider(this, builder);
    this.audioFormatProvider = new AudioFormatProvider(this, builder);
    this.bufferProvider = new BufferProvider(this, builder);
    this.silenceDetectorProvider = new SilenceDetectorProvider(this, builder);
    this.endpointerProvider = new EndpointerProvider(this, builder);
    // Names cross here: callbackProvider holds a RecognizerConfigProvider,
    // forwardingCallbackProvider a CallbackProvider and recognizerConfigProvider a
    // ResultFutureProvider; all five below take one builder field and are memoized.
    this.callbackProvider = DoubleCheck.provider(RecognizerConfigProvider.create(builder.recognizerParams));
    this.networkProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.AudioSourceFactory.create(builder.recognizerParams));
    this.authProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.OptionalFactory.create(builder.recognizerParams));
    this.forwardingCallbackProvider = DoubleCheck.provider(CallbackProvider.create(builder.recognizerParams));
    this.recognizerConfigProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultFutureProvider.create(builder.metricsModule));
    // Unscoped, though both of its inputs are memoized.
    this.sessionArgsProvider = ForwardingRecognizerCallbackProvider.create(this.forwardingCallbackProvider, this.recognizerConfigProvider);
    // Takes fifteen providers and is memoized, so resultFutureProvider receives one session
    // object.
    this.recognitionSessionProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.SpeechRecognizerFactory.create(this.eventSinkProvider, this.queryProvider, this.sampleRateProvider, this.errorListenerProvider, this.resultListenerProvider, this.recognizerListenerProvider, this.audioFormatProvider, this.stateListenerProvider,
        this.bufferProvider, this.silenceDetectorProvider, this.endpointerProvider, this.callbackProvider, this.networkProvider, this.authProvider, this.sessionArgsProvider));
    this.powerHandlerProvider = new PowerHandlerProvider(this, builder);
    // Argument order matters: RecognitionConfigProvider casts its first provider's value to
    // RecognitionController and its second's to RecognitionRequest, matching
    // callbackHolderProvider and queryConfigProvider.
    this.recognitionConfigProvider = DoubleCheck.provider(RecognitionConfigProvider.create(this.callbackHolderProvider, this.queryConfigProvider));
    // Read by recognizerFinalizerProvider and resultHolderProvider, both memoized.
    this.resultFutureProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerUiFactory.create(this.recognitionSessionProvider, this.powerHandlerProvider, this.recognitionConfigProvider));
    this.progressProvider = com.google.android.apps.gsa.speech.engine.callback.SpeechConfigProvider.create(this.speechListenerProvider);
    this.progressListenerProvider = new ProgressListenerProvider(this, builder);
    // Unscoped factory read by recognizerFinalizerProvider and resultHolderProvider.
    this.recognizerFactoryProvider = com.google.android.apps.gsa.speech.factory.RecognizerFactory.create(this.queryConfigProvider, this.progressProvider, this.errorListenerProvider, this.progressListenerProvider, this.audioFormatProvider);
    this.recognizerFinalizerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.EndpointerFactory.create(this.queryConfigProvider,
        com.google.android.apps.gsa.extradex.recognizer.session.DefaultSessionProvider.INSTANCE, this.recognizerFactoryProvider, this.resultFutureProvider, this.progressListenerProvider, this.progressProvider, this.recognitionConfigProvider));
    // Unscoped and read by resultHolderProvider and modelLoadTask.
    this.audioSessionProvider = com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.SessionFactory.create(this.recognizerProvider);
    // Memoizes one StreamingRecognitionSession; resultTask reads it unstarted, while
    // resultSinkProvider starts the same instance.
    this.resultHolderProvider = DoubleCheck.provider(StreamingRecognitionSessionProvider.create(MembersInjectors.noOp(), this.callbackHolderProvider, this.queryConfigProvider, this.speechRecognizerProvider, this.eventSinkProvider, this.resultFutureProvider, this.recognizerFactoryProvider, this.recognizerFinalizerProvider, this.audioSessionProvider, this.futureSourceProvider));
    this.resultTask = new ResultTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.resultHolderProvider));
    // StartAction and StopAction read builder.speechOptions directly; prefetchTask feeds both
    // configure tasks, warmupTask only stopCaptureTask.
    this.prefetchTask = new com.google.android.apps.gsa.speech.recognition.session.StartAction(builder.speechOptions, this.executorProvider, this.monitorProvider);
    // Memoized, so StartingProvider's start() runs on the first successful get only and each task
    // fed from resultSinkProvider gets the same started session.
    this.resultSinkProvider = DoubleCheck.provider(StartingProvider.create(this.resultHolderProvider));
    this.warmupTask = new com.google.android.apps.gsa.speech.recognition.session.StopAction(builder.speechOptions, this.executorProvider, this.monitorProvider);
    // Capture chain: stopCaptureTask takes warmupTask, captureResultTask takes stopCaptureTask,
    // and both configure tasks take captureResultTask.
    this.stopCaptureTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.StopCaptureTask(this.executorProvider, this.monitorProvider, this.warmupTask, Producers.producerFromProvider(this.resultSinkProvider));
    this.captureResultTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultTask(this.executorProvider, this.monitorProvider, this.stopCaptureTask, Producers.producerFromProvider(this.resultSinkProvider));
    this.configureRecognitionTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionTask(this.executorProvider, this.monitorProvider, this.prefetchTask, Producers.producerFromProvider(this.resultSinkProvider), this.captureResultTask);
    // Also takes configureRecognitionTask, which finalResultTask takes too, so that producer
    // reaches the root by two paths.
    this.configureRecognitionWithAudioTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionWithAudioTask(this.executorProvider, this.monitorProvider, this.prefetchTask, Producers.producerFromProvider(this.resultSinkProvider), this.captureResultTask, this.configureRecognitionTask);
    // Draws on recognizerConfigProvider, built from builder.metricsModule, and feeds
    // prepareRecognitionTask.
    this.passThroughTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.PassThroughTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.recognizerConfigProvider));
    this.prepareRecognitionTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.PrepareRecognitionTask(this.executorProvider, this.monitorProvider, this.passThroughTask, Producers.producerFromProvider(this.resultSinkProvider));
    this.timerSourceProvider = new TimerSourceProvider(this, builder);
    // Memoizes the value built from timerSourceProvider; only sessionSetupTask reads it, and it is
    // distinct from clientProviderProvider above.
    this.clientProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.AudioProviderFactory.create(this.timerSourceProvider));
    // Draws on three memoized providers: clientProvider, recognizerProvider and callbackProvider.
    this.sessionSetupTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.RecognizerStartTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.clientProvider), Producers.producerFromProvider(this.recognizerProvider), Producers.producerFromProvider(this.callbackProvider));
    // Not memoized here and read by both produceResultTask and modelLoadTask.
    this.gateSourceProvider = new GateSourceProvider(this, builder);
    this.produceResultTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ProduceResultTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.gateSourceProvider));
    // Field names differ from the classes they hold: endpointerCreateTask is a ModelLoadTask,
    // endpointerPipelineTask an EndpointerCreateTask and modelLoadTask an EndpointerPipelineTask;
    // follow the constructor arguments.
    this.endpointerCreateTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ModelLoadTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.errorReporterProvider), Producers.producerFromProvider(this.progressProvider),
        Producers.producerFromProvider(this.recognizerProvider), this.produceResultTask);
    this.endpointerPipelineTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerCreateTask(this.executorProvider, this.monitorProvider, this.endpointerCreateTask);
    // Draws on recognizerFinalizerProvider, which itself reads queryConfigProvider,
    // resultFutureProvider and recognitionConfigProvider.
    this.processAudioTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ProcessAudioTask(this.executorProvider, this.monitorProvider, Producers.producerFromProvider(this.recognizerFinalizerProvider));
    // Takes endpointerCreateTask both directly and through endpointerPipelineTask.
    this.modelLoadTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerPipelineTask(this.executorProvider, this.monitorProvider, this.sessionSetupTask, this.endpointerPipelineTask, this.endpointerCreateTask, this.processAudioTask, Producers.producerFromProvider(this.audioSessionProvider),
        Producers.producerFromProvider(this.stateListenerProvider), Producers.producerFromProvider(this.gateSourceProvider));
    // SetProducer merges the sets produced by its arguments, here only modelLoadTask, into the Set
    // given to FinishRecognitionTask.
    this.wrappedModelLoadTask = SetProducer.create(this.modelLoadTask);
    this.sessionFinisherTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.FinishRecognitionTask(this.executorProvider, this.monitorProvider, this.prepareRecognitionTask, this.wrappedModelLoadTask);
    // Root producer: its inputs are configureRecognitionTask, configureRecognitionWithAudioTask
    // and sessionFinisherTask, which gathers prepareRecognitionTask and the endpointer set.
    this.finalResultTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.WaitForSourcesTask(this.executorProvider, this.monitorProvider, this.configureRecognitionTask, this.configureRecognitionWithAudioTask, this.sessionFinisherTask);
  }

  @Override
  public final ListenableFuture startRecognition()
  {
    // Returns the root producer's future; DoubleCheck-wrapped providers compute nothing until this
    // graph first pulls them.
    return this.finalResultTask.get();
  }
}
