package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.extradex.recognizer.speechie.SessionSetupProducer;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.CallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ConnectivityContextProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.QueryProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerProvider;
import com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.RecognizerSessionArgsProvider;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * One component per NetworkRecognizer. The constructor wires the whole graph once, and recognize()
 * only reads the last task wired.
 */
public final class RecognizerComponent implements RecognizerFacade
{
  private d.a.a_2 executorInstance;
  private d.a.a_2 executorProvider;
  private d.a.a_2 componentInstance;
  private d.a.a_2 sessionProvider;
  private d.a.a_2 audioStateProvider;
  private d.a.a_2 monitorProducerProvider;
  private d.a.a_2 monitorSetProvider;
  private d.a.a_2 monitorFactoriesProvider;
  private d.a.a_2 monitorProvider;
  private d.a.a_2 queryProvider;
  private d.a.a_2 recognizerListenerProvider;
  private d.a.a_2 resultListenerProvider;
  private d.a.a_2 errorListenerProvider;
  private d.a.a_2 speechRecognizerProvider;
  private d.a.a_2 recognizerClientProvider;
  private a.b.d_2 chainedRecognitionTask;
  private d.a.a_2 audioLoaderProvider;
  private d.a.a_2 callbackHolderProvider;
  private d.a.a_2 timeoutListenerProvider;
  private d.a.a_2 stateListenerProvider;
  private d.a.a_2 speechListenerProvider;
  private d.a.a_2 callbackRelayProvider;
  private d.a.a_2 serviceProvider;
  private d.a.a_2 chunkSourceProvider;
  private d.a.a_2 clientProviderProvider;
  private d.a.a_2 microEndpointerProvider;
  private d.a.a_2 endpointerSourceProvider;
  private d.a.a_2 retryPolicyProvider;
  private d.a.a_2 errorReporterProvider;
  private d.a.a_2 cancelSignalProvider;
  private d.a.a_2 flagProvider;
  private d.a.a_2 eventSinkProvider;
  private d.a.a_2 queryAudioProvider;
  private d.a.a_2 recognizerProvider;
  private d.a.a_2 connectivityContextProvider;
  private d.a.a_2 queryIntProvider;
  private d.a.a_2 futureSourceProvider;
  private d.a.a_2 queryConfigProvider;
  private d.a.a_2 sampleRateProvider;
  private d.a.a_2 audioFormatProvider;
  private d.a.a_2 bufferProvider;
  private d.a.a_2 silenceDetectorProvider;
  private d.a.a_2 endpointerProvider;
  private d.a.a_2 callbackProvider;
  private d.a.a_2 networkProvider;
  private d.a.a_2 authProvider;
  private d.a.a_2 forwardingCallbackProvider;
  private d.a.a_2 recognizerConfigProvider;
  private d.a.a_2 sessionArgsProvider;
  private d.a.a_2 recognitionSessionProvider;
  private d.a.a_2 powerHandlerProvider;
  private d.a.a_2 recognitionConfigProvider;
  private d.a.a_2 resultFutureProvider;
  private d.a.a_2 progressProvider;
  private d.a.a_2 progressListenerProvider;
  private d.a.a_2 recognizerFactoryProvider;
  private d.a.a_2 recognizerFinalizerProvider;
  private d.a.a_2 audioSessionProvider;
  private d.a.a_2 resultHolderProvider;
  private a.b.d_2 resultTask;
  private a.b.d_2 prefetchTask;
  private d.a.a_2 resultSinkProvider;
  private a.b.d_2 warmupTask;
  private a.b.d_2 stopCaptureTask;
  private a.b.d_2 captureResultTask;
  private a.b.d_2 configureRecognitionTask;
  private a.b.d_2 configureRecognitionWithAudioTask;
  private a.b.d_2 passThroughTask;
  private a.b.d_2 prepareRecognitionTask;
  private d.a.a_2 timerSourceProvider;
  private d.a.a_2 clientProvider;
  private a.b.d_2 sessionSetupTask;
  private d.a.a_2 gateSourceProvider;
  private a.b.d_2 produceResultTask;
  private a.b.d_2 endpointerCreateTask;
  private a.b.d_2 endpointerPipelineTask;
  private a.b.d_2 processAudioTask;
  private a.b.d_2 modelLoadTask;
  private a.b.d_2 wrappedModelLoadTask;
  private a.b.d_2 sessionFinisherTask;
  private a.b.d_2 finalResultTask;

  // Wires the provider and producer graph that yields the final recognition result.
  RecognizerComponent(ComponentBuilder builder)
  {
    // The component also hands itself out through componentInstance, while the constructor is
    // still running. Any field read through it before the constructor returns is still null.
    this.executorInstance = a.a.e.cf(builder.executor);
    this.executorProvider = a.a.l_2.a(new ExecutorProvider(this.executorInstance));
    this.componentInstance = a.a.e.cf(this);
    // Order matters from here on. Each field is passed by its current value, so using a provider
    // before its own assignment would wire in null instead of the provider.
    this.sessionProvider = new SessionProvider(this, builder);
    this.audioStateProvider = new AudioStateProvider(this, builder);
    this.monitorProducerProvider = com.google.android.apps.gsa.tasks.producers.MonitorProducerFactory.create(a.a.j.INSTANCE, this.sessionProvider, this.audioStateProvider);
    this.monitorSetProvider = com.google.android.apps.gsa.tasks.producers.SingletonSetFactory.create(this.monitorProducerProvider);
    // The monitor set is paired with EmptySetProvider.INSTANCE, and the result feeds the
    // SessionFactory below.
    this.monitorFactoriesProvider = a.a.m_2.a(this.monitorSetProvider, EmptySetProvider.INSTANCE);
    SessionState sessionState = builder.sessionState;
    // The single SessionFactory built here is the monitor argument for every task below.
    // NetworkRecognizer always supplies a fresh SessionState, so this memo is never shared between
    // recognizers.
    this.monitorProvider = new SessionFactory(sessionState, this.componentInstance, this.monitorFactoriesProvider);
    // queryProvider comes from the same QuerySession as the other recognizerParams-based
    // providers. It feeds the speech recognizer, the endpointer source, the recognizer, query
    // audio, query config and the recognition session.
    this.queryProvider = a.a.l_2.a(QueryProvider.create(builder.recognizerParams));
    this.recognizerListenerProvider = new RecognizerListenerProvider(this, builder);
    this.resultListenerProvider = new ResultListenerProvider(this, builder);
    this.errorListenerProvider = new ErrorListenerProvider(this, builder);
    this.speechRecognizerProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.pipeline.SpeechRecognizerFactory.create(this.queryProvider, this.recognizerListenerProvider, this.resultListenerProvider, this.errorListenerProvider));
    this.recognizerClientProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.RecognizerClientFactory.create(this.speechRecognizerProvider));
    this.chainedRecognitionTask = new ChainedRecognitionTask(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.recognizerClientProvider));
    this.audioLoaderProvider = new AudioLoaderProvider(this, builder);
    // The callback holder is read from the FutureSource that audioLoaderProvider supplies. It
    // feeds both recognitionConfigProvider and resultHolderProvider.
    this.callbackHolderProvider = a.a.l_2.a(FutureResultProvider.create(this.audioLoaderProvider));
    this.timeoutListenerProvider = new TimeoutListenerProvider(this, builder);
    this.stateListenerProvider = new StateListenerProvider(this, builder);
    this.speechListenerProvider = new SpeechListenerProvider(this, builder);
    this.callbackRelayProvider = new CallbackRelayProvider(this, builder);
    this.serviceProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.pipeline.ServiceFactory.create(this.stateListenerProvider, this.speechListenerProvider, this.callbackRelayProvider));
    this.chunkSourceProvider = new ChunkSourceProvider(this, builder);
    this.clientProviderProvider = new ClientProviderProvider(this, builder);
    this.microEndpointerProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.pipeline.EndpointerFactory.create(this.clientProviderProvider));
    this.endpointerSourceProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.speechie.EndpointerSourceFactory.create(this.chunkSourceProvider, this.queryProvider, this.microEndpointerProvider));
    this.retryPolicyProvider = new RetryPolicyProvider(this, builder);
    this.errorReporterProvider = new ErrorReporterProvider(this, builder);
    this.cancelSignalProvider = new CancelSignalProvider(this, builder);
    this.flagProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.endpoint.FlagProviderFactory.create(this.cancelSignalProvider));
    this.eventSinkProvider = new EventSinkProvider(this, builder);
    this.queryAudioProvider = com.google.android.apps.gsa.speech.engine.callback.QueryAudioProvider.create(this.queryProvider, this.eventSinkProvider);
    // Thirteen dependencies, passed in the parameter order of RecognizerProvider.create. Swapping
    // two providers of compatible type would compile but miswire.
    this.recognizerProvider = a.a.l_2.a(RecognizerProvider.create(this.queryProvider, this.serviceProvider, this.endpointerSourceProvider, this.recognizerListenerProvider, this.microEndpointerProvider, this.stateListenerProvider, this.clientProviderProvider, this.retryPolicyProvider, this.errorReporterProvider, this.chunkSourceProvider, this.errorListenerProvider, this.flagProvider, this.queryAudioProvider));
    this.connectivityContextProvider = a.a.l_2.a(ConnectivityContextProvider.create(builder.recognizerParams));
    this.queryIntProvider = com.google.android.apps.gsa.speech.recognition.session.QueryIntProvider.create(this.queryProvider);
    this.futureSourceProvider = com.google.android.apps.gsa.speech.recognition.session.FutureSourceProvider.create(this.recognizerProvider);
    // AlwaysTrueProvider.INSTANCE is a fixed argument here, not a per-session value.
    this.queryConfigProvider = QueryConfigProvider.create(this.timeoutListenerProvider, this.recognizerProvider, this.queryProvider, this.connectivityContextProvider, this.queryIntProvider, this.futureSourceProvider, com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider.INSTANCE, this.stateListenerProvider);
    this.sampleRateProvider = new SampleRateProvider(this, builder);
    this.audioFormatProvider = new AudioFormatProvider(this, builder);
    this.bufferProvider = new BufferProvider(this, builder);
    this.silenceDetectorProvider = new SilenceDetectorProvider(this, builder);
    this.endpointerProvider = new EndpointerProvider(this, builder);
    this.callbackProvider = a.a.l_2.a(CallbackProvider.create(builder.recognizerParams));
    this.networkProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.speechie.network.NetworkProvider.create(builder.recognizerParams));
    this.authProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.speechie.network.AuthProvider.create(builder.recognizerParams));
    this.forwardingCallbackProvider = a.a.l_2.a(ForwardingRecognizerCallbackProvider.create(builder.recognizerParams));
    this.recognizerConfigProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerConfigProvider.create(builder.metricsModule));
    this.sessionArgsProvider = RecognizerSessionArgsProvider.create(this.forwardingCallbackProvider, this.recognizerConfigProvider);
    this.recognitionSessionProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.RecognitionSessionProvider.create(this.eventSinkProvider, this.queryProvider, this.sampleRateProvider, this.errorListenerProvider, this.resultListenerProvider, this.recognizerListenerProvider, this.audioFormatProvider, this.stateListenerProvider,
        this.bufferProvider, this.silenceDetectorProvider, this.endpointerProvider, this.callbackProvider, this.networkProvider, this.authProvider, this.sessionArgsProvider));
    this.powerHandlerProvider = new PowerHandlerProvider(this, builder);
    // The callback holder must come first and the query config second. RecognitionConfigProvider
    // takes its callback holder from the first argument and its query config from the second.
    this.recognitionConfigProvider = a.a.l_2.a(RecognitionConfigProvider.create(this.callbackHolderProvider, this.queryConfigProvider));
    this.resultFutureProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultFutureProvider.create(this.recognitionSessionProvider, this.powerHandlerProvider, this.recognitionConfigProvider));
    this.progressProvider = com.google.android.apps.gsa.speech.recognition.session.callback.ProgressProvider.create(this.speechListenerProvider);
    this.progressListenerProvider = new ProgressListenerProvider(this, builder);
    this.recognizerFactoryProvider = com.google.android.apps.gsa.speech.factory.RecognizerFactory.create(this.queryConfigProvider, this.progressProvider, this.errorListenerProvider, this.progressListenerProvider, this.audioFormatProvider);
    this.recognizerFinalizerProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.RecognizerFinalizer.create(this.queryConfigProvider,
        com.google.android.apps.gsa.extradex.recognizer.defaults.DefaultsProvider.INSTANCE, this.recognizerFactoryProvider, this.resultFutureProvider, this.progressListenerProvider, this.progressProvider, this.recognitionConfigProvider));
    this.audioSessionProvider = com.google.android.apps.gsa.extradex.recognizer.speechie.stages.AudioSessionFactory.create(this.recognizerProvider);
    // Ten dependencies, including the finalizer and the audio session. The ResultTask and
    // StartingProvider consumers below both take their holder from here.
    this.resultHolderProvider = a.a.l_2.a(ResultHolderProvider.create(a.a.j.INSTANCE, this.callbackHolderProvider, this.queryConfigProvider, this.speechRecognizerProvider, this.eventSinkProvider, this.resultFutureProvider, this.recognizerFactoryProvider, this.recognizerFinalizerProvider, this.audioSessionProvider, this.futureSourceProvider));
    this.resultTask = new ResultTask(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.resultHolderProvider));
    this.prefetchTask = new com.google.android.apps.gsa.speech.recognition.session.PrefetchTask(builder.speechOptions, this.executorProvider, this.monitorProvider);
    // Every get() of this sink starts the holder first, so each task given resultSinkProvider
    // receives a started holder.
    this.resultSinkProvider = a.a.l_2.a(StartingProvider.create(this.resultHolderProvider));
    this.warmupTask = new com.google.android.apps.gsa.speech.recognition.session.WarmupTask(builder.speechOptions, this.executorProvider, this.monitorProvider);
    // Tasks take earlier tasks as arguments, so each must be built after the ones it takes.
    // warmupTask feeds stopCaptureTask, which feeds captureResultTask.
    this.stopCaptureTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.StopCaptureTask(this.executorProvider, this.monitorProvider, this.warmupTask, a.b.a.b.f(this.resultSinkProvider));
    this.captureResultTask = new com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.CaptureResultTask(this.executorProvider, this.monitorProvider, this.stopCaptureTask, a.b.a.b.f(this.resultSinkProvider));
    // configureRecognitionTask depends on prefetchTask and captureResultTask. The audio variant
    // below also takes configureRecognitionTask itself.
    this.configureRecognitionTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionTask(this.executorProvider, this.monitorProvider, this.prefetchTask, a.b.a.b.f(this.resultSinkProvider), this.captureResultTask);
    this.configureRecognitionWithAudioTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionWithAudioTask(this.executorProvider, this.monitorProvider, this.prefetchTask, a.b.a.b.f(this.resultSinkProvider), this.captureResultTask, this.configureRecognitionTask);
    this.passThroughTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.PassThroughTask(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.recognizerConfigProvider));
    this.prepareRecognitionTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.PrepareRecognitionTask(this.executorProvider, this.monitorProvider, this.passThroughTask, a.b.a.b.f(this.resultSinkProvider));
    this.timerSourceProvider = new TimerSourceProvider(this, builder);
    this.clientProvider = a.a.l_2.a(com.google.android.apps.gsa.extradex.recognizer.pipeline.ClientFactory.create(this.timerSourceProvider));
    // Session setup needs the client, the recognizer and the callback provider. Only modelLoadTask
    // consumes it.
    this.sessionSetupTask = new SessionSetupProducer(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.clientProvider), a.b.a.b.f(this.recognizerProvider), a.b.a.b.f(this.callbackProvider));
    this.gateSourceProvider = new GateSourceProvider(this, builder);
    this.produceResultTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ProduceResultTask(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.gateSourceProvider));
    this.endpointerCreateTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerCreateTask(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.errorReporterProvider), a.b.a.b.f(this.progressProvider),
        a.b.a.b.f(this.recognizerProvider), this.produceResultTask);
    this.endpointerPipelineTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerPipelineTask(this.executorProvider, this.monitorProvider, this.endpointerCreateTask);
    this.processAudioTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ProcessAudioTask(this.executorProvider, this.monitorProvider, a.b.a.b.f(this.recognizerFinalizerProvider));
    // modelLoadTask joins session setup, the endpointer pipeline, endpointer creation and audio
    // processing. All four must exist before this line.
    this.modelLoadTask = new com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ModelLoadTask(this.executorProvider, this.monitorProvider, this.sessionSetupTask, this.endpointerPipelineTask, this.endpointerCreateTask, this.processAudioTask, a.b.a.b.f(this.audioSessionProvider),
        a.b.a.b.f(this.stateListenerProvider), a.b.a.b.f(this.gateSourceProvider));
    // sessionFinisherTask receives this wrapped form, not modelLoadTask directly.
    this.wrappedModelLoadTask = a.b.a.c_2.a(this.modelLoadTask);
    this.sessionFinisherTask = new com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.SessionFinisherTask(this.executorProvider, this.monitorProvider, this.prepareRecognitionTask, this.wrappedModelLoadTask);
    // This is the root of the task graph and must be built last. It combines both configure
    // variants with the session finisher.
    this.finalResultTask = new com.google.android.apps.gsa.extradex.recognizer.speechie.network.pipeline.FinalResultTask(this.executorProvider, this.monitorProvider, this.configureRecognitionTask, this.configureRecognitionWithAudioTask, this.sessionFinisherTask);
  }

  @Override
  public final ListenableFuture recognize()
  {
    // Every call reads the same finalResultTask, so no new graph is built per call.
    return this.finalResultTask.ib();
  }
}
