/*
 * Builds a dependency graph of providers and producers from a filled GraphBuilder, once per
 * instance, and exposes its root producer through execute(). Providers wrapped in
 * DoubleCheck.provider hand out one memoized value for the life of the graph, while the rest are
 * not memoized here. Each producer built with new receives the same executorProvider and
 * productionMonitorProvider, so its work is tied to builder.executor and to the monitor set. The
 * graph passes itself, as componentInstance and as the first argument of every
 * RecognitionGraphProvider class, into objects it creates before its own fields are all assigned.
 * execute() only reads recognitionProducer, which the constructor assigns last.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.RecognizerStartTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.CallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.session2.ListenerFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.QueryProvider;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.SetFactory;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.Producers;
import dagger.producers.internal.SetProducer;

// Wires the providers and producers of the embedded recognition graph.
public final class RecognitionGraph implements Task2 {
   /**
    * Every field is assigned once, in the constructor, and each one is built from fields assigned
    * above it. Moving a line above the field it reads would pass a still-null field into a
    * factory.
    */
   private Provider executorInstance;
   /**
    * Memoized wrapper around the builder's executor. Every producer built with new in the
    * constructor receives this same provider.
    */
   private Provider executorProvider;
   /**
    * A provider whose get() returns this graph. It is handed to ProviderFactory while the
    * constructor is still running.
    */
   private Provider componentInstance;
   private Provider taskMonitorProvider;
   private Provider monitorConfigProvider;
   private Provider monitorFactoryProvider;
   private Provider monitorSetProvider;
   private Provider monitorFactoriesProvider;
   /**
    * Built by ProviderFactory from the holder, the graph and the monitor set. It is always passed
    * next to executorProvider in the producers.
    */
   private Provider productionMonitorProvider;
   private Producer startActionProducer;
   private Provider sessionStateProvider;
   private Provider recognizerStateProvider;
   private Provider callbackSourceProvider;
   private Provider sessionCallbackProvider;
   private Provider listenerProvider;
   private Provider sessionContextProvider;
   private Provider queryProvider;
   private Provider engineSettingsProvider;
   private Provider engineConfigProvider;
   private Provider engineOptionsProvider;
   private Provider grammarSourceProvider;
   private Provider grammarConfigProvider;
   private Provider grammarProvider;
   private Provider grammarOptionsProvider;
   private Provider audioSettingsProvider;
   private Provider audioRouterProvider;
   private Provider audioStoreProvider;
   private Provider loggerProvider;
   private Provider modelManagerProvider;
   private Provider modelProvider;
   private Provider clockProvider;
   private Provider callbackOptionsProvider;
   private Provider embeddedRecognizerProvider;
   /**
    * In spite of its name, this field is built by ConnectivityContextProvider from builder.config.
    * It reaches recognizerSessionProvider only.
    */
   private Provider sampleRateProvider;
   private Provider eventBusProvider;
   private Provider dispatchExecutorProvider;
   private Provider resultsDispatcherProvider;
   private Provider resultsStreamProvider;
   private Provider paramsProvider;
   private Provider audioEventContextProvider;
   private Provider contextProvider;
   private Provider audioEventSourceProvider;
   private Provider audioEventOptionalProvider;
   private Provider intConstantProvider;
   private Provider audioEventListenerSource;
   private Provider flagReaderProvider;
   private Provider audioEventListenerProvider;
   private Provider resultsLoggerSourceProvider;
   private Provider resultsLoggerProvider;
   private Provider resultsCloserProvider;
   private Provider engineResultsProvider;
   private Provider recognizerSessionProvider;
   private Provider sessionOptionsProvider;
   private Provider sessionModuleStateProvider;
   private Provider moduleSessionStateProvider;
   private Producer startRecognizerProducer;
   private Producer sessionSetupProducer;
   private Provider inputSourceProvider;
   private Provider inputProvider;
   private Producer inputProducer;
   private Provider connectivityProvider;
   private Provider moduleSettingsProvider;
   private Provider networkSettingsProvider;
   private Provider supportSourceProvider;
   private Provider supportProvider;
   private Provider handlerSourceProvider;
   private Provider recognizerHandlerProvider;
   private Provider uiProvider;
   private Provider networkProvider;
   /**
    * This field is unrelated to the permissionsProvider parameter of OptionalSpeechFactory. Here
    * it is a RecognitionGraphProvider24, and pipelineProvider is its only reader.
    */
   private Provider permissionsProvider;
   private Provider pipelineDefaultsProvider;
   private Provider pipelineProvider;
   private Provider pipelineExecutorProvider;
   private Provider stopPolicyProvider;
   private Provider inputPolicyProvider;
   private Provider pipelineRunnerProvider;
   private Provider recognitionControllerProvider;
   private Provider sessionResultsProvider;
   private Provider sessionEndpointProvider;
   private Provider sessionCompletionProvider;
   private Producer sessionProducer;
   private Producer stopActionProducer;
   private Producer stopSessionProducer;
   private Producer awaitStopProducer;
   private Producer startSessionProducer;
   private Producer runSessionProducer;
   private Producer moduleSettingsProducer;
   private Producer prepareProducer;
   private Producer backgroundInitProducer;
   private Producer deferredBackgroundInitProducer;
   private Producer prepareAndWaitProducer;
   /**
    * The root of the producer chain and the only field that execute() reads.
    */
   private Producer recognitionProducer;

   /**
    * The order is: executor, monitors, state and config providers, the embedded recognizer,
    * results, the session and pipeline, and then the start, stop and prepare producers. The chain
    * ends in recognitionProducer. EmbeddedRecognizerTask has already checked or defaulted every
    * builder field read here.
    */
   RecognitionGraph(GraphBuilder builder) {
      // builder.executor has already been checked non-null by the task. This provider yields that
      // same Executor object on each get.
      this.executorInstance = InstanceFactory.create(builder.executor);
      // DoubleCheck computes the ExecutorFactory value on the first get and then reuses it for
      // every producer that holds executorProvider.
      this.executorProvider = DoubleCheck.provider(new ExecutorFactory(this.executorInstance));
      // The graph is handed to factories and to the RecognitionGraphProvider classes before this
      // constructor returns. Anything that read its fields during construction would find nulls
      // for fields assigned later.
      this.componentInstance = InstanceFactory.create(this);
      // The suffixes of the RecognitionGraphProvider classes do not follow assignment order. What
      // matters is that each one exists before a factory that reads it is created. These first two
      // are the inputs of monitorFactoryProvider.
      this.taskMonitorProvider = new RecognitionGraphProvider1(this, builder);
      this.monitorConfigProvider = new RecognitionGraphProvider12(this, builder);
      // With the no-op members injector, no member injection is done on what this factory builds.
      this.monitorFactoryProvider = com.google.android.apps.gsa.tasks.producers.MonitorProducerFactory.create(MembersInjectors.noOp(), this.taskMonitorProvider, this.monitorConfigProvider);
      // This provider is built only from monitorFactoryProvider, and it is one of the two set
      // providers merged on the next line.
      this.monitorSetProvider = com.google.android.apps.gsa.tasks.producers.SingletonSetFactory.create(this.monitorFactoryProvider);
      // productionMonitorProvider depends on this set. Every producer from startActionProducer
      // onward receives productionMonitorProvider.
      this.monitorFactoriesProvider = SetFactory.create(this.monitorSetProvider, EmptySetFactory.INSTANCE);
      // The task replaces a null builder.providerHolder with a new instance, so this local is
      // non-null by the time ProviderFactory receives it.
      ProviderHolder providerHolder = builder.providerHolder;
      // builder.providerHolder is a fresh ProviderHolder unless the builder already had one, so
      // separate tasks do not share a holder by default.
      this.productionMonitorProvider = new ProviderFactory(providerHolder, this.componentInstance, this.monitorFactoriesProvider);
      // startActionProducer and stopActionProducer are both built on builder.sessionRunner, so
      // start and stop act on the same ActionFutures instance.
      this.startActionProducer = new com.google.android.apps.gsa.speech.recognition.session.StartAction(builder.sessionRunner, this.executorProvider, this.productionMonitorProvider);
      // sessionStateProvider and recognizerStateProvider are not memoized. Both become producers
      // for sessionProducer, and recognizerStateProvider also feeds startRecognizerProducer.
      this.sessionStateProvider = new RecognitionGraphProvider23(this, builder);
      this.recognizerStateProvider = new RecognitionGraphProvider26(this, builder);
      // callbackSourceProvider is read by both sessionCallbackProvider and engineOptionsProvider,
      // so it has to come before both.
      this.callbackSourceProvider = new RecognitionGraphProvider27(this, builder);
      // This provider is not memoized. The results dispatcher, the results stream, the start
      // recognizer, the recognizer handler, the recognition controller and the session endpoint
      // all read it.
      this.sessionCallbackProvider = com.google.android.apps.gsa.speech.engine.callback.SpeechConfigProvider.create(this.callbackSourceProvider);
      // listenerProvider, queryProvider, sampleRateProvider and connectivityProvider all come from
      // builder.config, which the task requires to be non-null.
      this.listenerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerConfigProvider.create(builder.config));
      // Its only reader is recognizerSessionProvider, where it is the first argument.
      this.sessionContextProvider = new RecognitionGraphProvider28(this, builder);
      // Because it is memoized, every reader of queryProvider gets the one value derived from
      // builder.config. That covers the grammar options, the callback options, the embedded
      // recognizer, the results stream, the params, the recognizer session and the pipeline.
      this.queryProvider = DoubleCheck.provider(QueryProvider.create(builder.config));
      this.engineSettingsProvider = new RecognitionGraphProvider29(this, builder);
      this.engineConfigProvider = new RecognitionGraphProvider30(this, builder);
      // All three inputs, engine settings, callback source and engine config, are assigned above.
      // The combined value is memoized.
      this.engineOptionsProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.ConditionFactory.create(this.engineSettingsProvider, this.callbackSourceProvider, this.engineConfigProvider));
      this.grammarSourceProvider = new RecognitionGraphProvider31(this, builder);
      // The grammar inputs form a chain. grammarConfigProvider feeds grammarProvider, and
      // grammarProvider feeds grammarOptionsProvider together with grammarSourceProvider and
      // queryProvider.
      this.grammarConfigProvider = new RecognitionGraphProvider2(this, builder);
      this.grammarProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.StatusFlagFactory.create(this.grammarConfigProvider));
      this.grammarOptionsProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.QueryCheckFactory.create(this.grammarSourceProvider, this.queryProvider, this.grammarProvider));
      this.audioSettingsProvider = new RecognitionGraphProvider3(this, builder);
      this.audioRouterProvider = new RecognitionGraphProvider4(this, builder);
      this.audioStoreProvider = new RecognitionGraphProvider5(this, builder);
      // Besides the embedded recognizer, loggerProvider is also read by recognizerHandlerProvider
      // and pipelineProvider.
      this.loggerProvider = new RecognitionGraphProvider6(this, builder);
      this.modelManagerProvider = new RecognitionGraphProvider7(this, builder);
      // Memoized over modelManagerProvider, so the embedded recognizer gets one model value for
      // the whole graph.
      this.modelProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.FlagProviderFactory.create(this.modelManagerProvider));
      // clockProvider is shared by callbackOptionsProvider, pipelineProvider and
      // sessionEndpointProvider.
      this.clockProvider = new RecognitionGraphProvider8(this, builder);
      this.callbackOptionsProvider = com.google.android.apps.gsa.speech.engine.callback.QueryAudioProvider.create(this.queryProvider, this.clockProvider);
      // Every provider this factory reads is assigned above. That includes queryProvider, the
      // engine and grammar options, the audio providers, modelProvider and
      // callbackOptionsProvider.
      this.embeddedRecognizerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerProvider.create(this.queryProvider, this.engineOptionsProvider, this.grammarOptionsProvider, this.audioSettingsProvider, this.grammarProvider, this.engineSettingsProvider, this.grammarConfigProvider, this.audioRouterProvider,
            this.audioStoreProvider, this.grammarSourceProvider, this.loggerProvider, this.modelProvider, this.callbackOptionsProvider));
      // Like queryProvider, this provider is memoized and derived from builder.config. It has to
      // exist before recognizerSessionProvider.
      this.sampleRateProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.ConnectivityContextProvider.create(builder.config));
      // eventBusProvider feeds the results dispatcher, the recognizer handler and the pipeline.
      this.eventBusProvider = new RecognitionGraphProvider9(this, builder);
      this.dispatchExecutorProvider = new RecognitionGraphProvider10(this, builder);
      // The results chain runs dispatcher, then stream, then logger and closer.
      // resultsStreamProvider feeds the logger, the closer and recognizerSessionProvider.
      this.resultsDispatcherProvider = new com.google.android.apps.gsa.speech.recognition.session.results.ResultsDispatcherFactory(this.eventBusProvider, this.sessionCallbackProvider, this.dispatchExecutorProvider);
      this.resultsStreamProvider = new com.google.android.apps.gsa.speech.recognition.session.results.ResultsStreamFactory(this.queryProvider, this.resultsDispatcherProvider, this.sessionCallbackProvider);
      // paramsProvider is derived from queryProvider without memoization, and
      // recognizerSessionProvider is its only reader.
      this.paramsProvider = com.google.android.apps.gsa.speech.recognition.session.QueryIntProvider.create(this.queryProvider);
      // audioEventContextProvider and contextProvider feed both the offline logger source and
      // pipelineProvider.
      this.audioEventContextProvider = new RecognitionGraphProvider11(this, builder);
      this.contextProvider = new RecognitionGraphProvider13(this, builder);
      this.audioEventSourceProvider = new RecognitionGraphProvider14(this, builder);
      // Both the logger source and OptionalSpeechFactory read this provider. In
      // OptionalSpeechFactory, its presence decides whether the listener can be present.
      this.audioEventOptionalProvider = new com.google.android.apps.gsa.speech.recognition.session.callback.AudioEventOptionalFactory(this.audioEventSourceProvider);
      // ConstantIntFactory always yields 2. This is the value AudioEventListenerFactory receives.
      this.intConstantProvider = DoubleCheck.provider(ConstantIntFactory.INSTANCE);
      // This source is memoized, and OptionalSpeechFactory reaches it through DoubleCheck.lazy.
      // The listener is therefore built at most once, and only when the present branch asks for
      // it.
      this.audioEventListenerSource = DoubleCheck.provider(new com.google.android.apps.gsa.extradex.recognizer.logging.OfflineSpeechLoggerFactory(this.audioEventContextProvider, this.contextProvider, this.audioEventOptionalProvider, this.intConstantProvider));
      // OptionalSpeechFactory receives this as its settings provider. The FlagReader it yields is
      // asked about the feature flag array.
      this.flagReaderProvider = new RecognitionGraphProvider15(this, builder);
      com.google.android.apps.gsa.speech.recognition.session.results.FeatureFlagsFactory featureFlagsFactory = com.google.android.apps.gsa.speech.recognition.session.results.FeatureFlagsFactory.INSTANCE;
      // The listener is present only when the audio event source is present and the feature flags
      // read as enabled. In every other case it is absent.
      this.audioEventListenerProvider = DoubleCheck.provider(new OptionalSpeechFactory(this.audioEventListenerSource, this.audioEventOptionalProvider, this.flagReaderProvider, featureFlagsFactory));
      // Its only reader is resultsLoggerProvider, where it is paired with the shared results
      // stream.
      this.resultsLoggerSourceProvider = new RecognitionGraphProvider16(this, builder);
      this.resultsLoggerProvider = new com.google.android.apps.gsa.speech.recognition.session.results.ResultsLoggerFactory(this.resultsStreamProvider, this.resultsLoggerSourceProvider);
      this.resultsCloserProvider = new com.google.android.apps.gsa.speech.recognition.session.results.ResultsCloserFactory(this.resultsStreamProvider);
      // Derived from embeddedRecognizerProvider and not memoized. recognizerSessionProvider is its
      // only reader.
      this.engineResultsProvider = com.google.android.apps.gsa.speech.recognition.session.NonNullBooleanProvider.create(this.embeddedRecognizerProvider);
      // The enum singleton is passed in directly as the last argument of RecognizerProvider rather
      // than being held in a field.
      com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider defaultResultHandlerFactory = com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider.INSTANCE;
      // Many later providers reuse recognizerSessionProvider: the start recognizer, the recognizer
      // handler, the recognition controller, session results, session completion and
      // sessionProducer. It must stay ahead of all of them.
      this.recognizerSessionProvider = new RecognizerProvider(this.sessionContextProvider, this.embeddedRecognizerProvider, this.queryProvider, this.sampleRateProvider, this.resultsStreamProvider, this.paramsProvider, this.audioEventListenerProvider, this.resultsLoggerProvider, this.resultsCloserProvider, this.engineResultsProvider, defaultResultHandlerFactory);
      // Its only reader is startRecognizerProducer.
      this.sessionOptionsProvider = new RecognitionGraphProvider17(this, builder);
      // The task has already replaced a null sessionModule with a new PendingResult, so the
      // factory below always receives an instance.
      com.google.android.apps.gsa.extradex.recognizer.audiostream.PendingResult sessionModule = builder.sessionModule;
      // This state feeds both moduleSessionStateProvider and sessionSetupProducer.
      this.sessionModuleStateProvider = DoubleCheck.provider(new com.google.android.apps.gsa.extradex.recognizer.audiostream.PendingResultFactory(sessionModule));
      // Memoized and derived only from the module state. startRecognizerProducer is its only
      // reader.
      this.moduleSessionStateProvider = DoubleCheck.provider(new com.google.android.apps.gsa.extradex.recognizer.audiostream.RecognitionStatusListenerFactory(this.sessionModuleStateProvider));
      // sessionSetupProducer takes this producer as an argument, so it has to be constructed
      // first.
      this.startRecognizerProducer = new com.google.android.apps.gsa.extradex.recognizer.audiostream.RecognitionPipelineProducer(this.executorProvider, this.productionMonitorProvider, Producers.producerFromProvider(this.recognizerStateProvider), Producers.producerFromProvider(this.sessionCallbackProvider),
            Producers.producerFromProvider(this.listenerProvider), Producers.producerFromProvider(this.recognizerSessionProvider), Producers.producerFromProvider(this.sessionOptionsProvider), Producers.producerFromProvider(this.moduleSessionStateProvider));
      // sessionSetupProducer takes startRecognizerProducer as a producer and the module state as a
      // provider-backed producer.
      this.sessionSetupProducer = new com.google.android.apps.gsa.extradex.recognizer.audiostream.RecognizerSessionProducer(this.executorProvider, this.productionMonitorProvider, this.startRecognizerProducer, Producers.producerFromProvider(this.sessionModuleStateProvider));
      // Its only reader is inputProvider.
      this.inputSourceProvider = new RecognitionGraphProvider18(this, builder);
      // inputProvider is shared by inputProducer, inputPolicyProvider and
      // sessionCompletionProvider.
      this.inputProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.endpoint.AudioProviderFactory.create(this.inputSourceProvider));
      // inputProvider, embeddedRecognizerProvider and listenerProvider are all memoized. The
      // values this producer sees are therefore the same instances that the providers elsewhere in
      // the graph hand out.
      this.inputProducer = new RecognizerStartTask(this.executorProvider, this.productionMonitorProvider, Producers.producerFromProvider(this.inputProvider), Producers.producerFromProvider(this.embeddedRecognizerProvider), Producers.producerFromProvider(this.listenerProvider));
      // Memoized and derived from builder.config. networkSettingsProvider is its only reader.
      this.connectivityProvider = DoubleCheck.provider(CallbackProvider.create(builder.config));
      // builder.pipelineModule has been defaulted by the task to a ResultHolder. Because this
      // provider is memoized, networkSettingsProvider and moduleSettingsProducer both see the same
      // value from it.
      this.moduleSettingsProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultFutureProvider.create(builder.pipelineModule));
      // Not memoized. It feeds pipelineProvider and sessionProducer.
      this.networkSettingsProvider = com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallbackProvider.create(this.connectivityProvider, this.moduleSettingsProvider);
      this.supportSourceProvider = new RecognitionGraphProvider19(this, builder);
      // Memoized over supportSourceProvider. Its only reader is sessionEndpointProvider.
      this.supportProvider = DoubleCheck.provider(new com.google.android.apps.gsa.extradex.recognizer.embedded.support.SupportComponentFactory(this.supportSourceProvider));
      this.handlerSourceProvider = new RecognitionGraphProvider20(this, builder);
      // Not memoized. recognitionControllerProvider is its only reader.
      this.recognizerHandlerProvider = com.google.android.apps.gsa.speech.factory.RecognizerFactory.create(this.recognizerSessionProvider, this.sessionCallbackProvider, this.loggerProvider, this.handlerSourceProvider, this.eventBusProvider);
      // uiProvider and networkProvider have no reader other than pipelineProvider.
      this.uiProvider = new RecognitionGraphProvider21(this, builder);
      this.networkProvider = new RecognitionGraphProvider22(this, builder);
      this.permissionsProvider = new RecognitionGraphProvider24(this, builder);
      // NoOpListenerFactory.INSTANCE is memoized here and passed to pipelineProvider as its
      // defaults input.
      this.pipelineDefaultsProvider = DoubleCheck.provider(NoOpListenerFactory.INSTANCE);
      // Every one of the fifteen providers this factory reads is assigned above, from
      // clockProvider through networkSettingsProvider.
      this.pipelineProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.SpeechRecognizerFactory.create(this.clockProvider, this.queryProvider, this.uiProvider, this.loggerProvider, this.contextProvider, this.audioSettingsProvider, this.eventBusProvider, this.engineSettingsProvider,
            this.audioEventContextProvider, this.networkProvider, this.permissionsProvider, this.listenerProvider, this.pipelineDefaultsProvider, this.audioEventListenerProvider, this.networkSettingsProvider));
      // Its only reader is pipelineRunnerProvider.
      this.pipelineExecutorProvider = new RecognitionGraphProvider25(this, builder);
      // One stop policy is shared by the input policy, the session endpoint and session
      // completion.
      this.stopPolicyProvider = DoubleCheck.provider(AudioSourceFactory.INSTANCE);
      // Combines the shared inputProvider with the shared stop policy. Both pipelineRunnerProvider
      // and recognitionControllerProvider read the result.
      this.inputPolicyProvider = DoubleCheck.provider(new ListenerFactory(this.inputProvider, this.stopPolicyProvider));
      // Memoized, so recognitionControllerProvider and sessionCompletionProvider receive one
      // pipeline runner.
      this.pipelineRunnerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerUiFactory.create(this.pipelineProvider, this.pipelineExecutorProvider, this.inputPolicyProvider));
      // DefaultSessionProvider.INSTANCE is passed in directly. The other six inputs are graph
      // providers that are assigned above.
      this.recognitionControllerProvider = DoubleCheck.provider(com.google.android.apps.gsa.extradex.recognizer.pipeline.EndpointerFactory.create(this.recognizerSessionProvider,
            com.google.android.apps.gsa.extradex.recognizer.session.DefaultSessionProvider.INSTANCE, this.recognizerHandlerProvider, this.pipelineRunnerProvider, this.handlerSourceProvider, this.sessionCallbackProvider, this.inputPolicyProvider));
      // Its only reader is sessionEndpointProvider.
      this.sessionResultsProvider = DoubleCheck.provider(new com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognizerFactory(this.recognizerSessionProvider, this.recognitionControllerProvider));
      // The enum singleton is used only as the last argument of the session endpoint factory.
      com.google.android.apps.gsa.speech.engine.config.DefaultEngineConfigFactory engineConfigFactory = com.google.android.apps.gsa.speech.engine.config.DefaultEngineConfigFactory.INSTANCE;
      // Memoized, so sessionCompletionProvider and sessionProducer share one session endpoint
      // value.
      this.sessionEndpointProvider = DoubleCheck.provider(new com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSessionFactory(this.supportProvider, this.sessionResultsProvider, this.sessionCallbackProvider, this.clockProvider, this.stopPolicyProvider, engineConfigFactory));
      // The no-op injector means RecognitionSessionFactory performs no member injection.
      MembersInjector sharedInstance = MembersInjectors.noOp();
      // This is the last provider in the graph. It reads five graph providers and the no-op
      // injector, and sessionProducer consumes it.
      this.sessionCompletionProvider = DoubleCheck.provider(new RecognitionSessionFactory(sharedInstance, this.recognizerSessionProvider, this.inputProvider, this.stopPolicyProvider, this.pipelineRunnerProvider, this.sessionEndpointProvider));
      // sessionProducer needs sessionSetupProducer and inputProducer from above. The stop, await,
      // start, run and prepare producers below then all take this one instance.
      this.sessionProducer = new SessionStartTask(this.executorProvider, this.productionMonitorProvider, Producers.producerFromProvider(this.sessionStateProvider), Producers.producerFromProvider(this.recognizerStateProvider), this.sessionSetupProducer, this.inputProducer, Producers.producerFromProvider(this.recognizerSessionProvider), Producers.producerFromProvider(this.networkSettingsProvider), Producers.producerFromProvider(this.sessionEndpointProvider),
            Producers.producerFromProvider(this.sessionCompletionProvider));
      // It takes only the session runner, the executor and the monitors. stopSessionProducer below
      // is what joins it with sessionProducer.
      this.stopActionProducer = new com.google.android.apps.gsa.speech.recognition.session.StopAction(builder.sessionRunner, this.executorProvider, this.productionMonitorProvider);
      // The stop and start producers must be created in this order. stopSession needs stopAction
      // and session, awaitStop needs stopSession, startSession needs awaitStop, and runSession
      // needs startSession.
      this.stopSessionProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.StopCaptureTask(this.executorProvider, this.productionMonitorProvider, this.stopActionProducer, this.sessionProducer);
      // awaitStopProducer takes both stopSessionProducer and sessionProducer.
      this.awaitStopProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultTask(this.executorProvider, this.productionMonitorProvider, this.stopSessionProducer, this.sessionProducer);
      // startSessionProducer joins the start action, the session and the stop wait.
      this.startSessionProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionTask(this.executorProvider, this.productionMonitorProvider, this.startActionProducer, this.sessionProducer, this.awaitStopProducer);
      // runSessionProducer takes the same inputs as startSessionProducer plus startSessionProducer
      // itself.
      this.runSessionProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionWithAudioTask(this.executorProvider, this.productionMonitorProvider, this.startActionProducer, this.sessionProducer, this.awaitStopProducer, this.startSessionProducer);
      // Adapts the memoized module settings, which networkSettingsProvider also reads, into a
      // producer that runs with the shared executor.
      this.moduleSettingsProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.PassThroughTask(this.executorProvider, this.productionMonitorProvider, Producers.producerFromProvider(this.moduleSettingsProvider));
      // prepareProducer joins the module settings producer with sessionProducer.
      this.prepareProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.PrepareRecognitionTask(this.executorProvider, this.productionMonitorProvider, this.moduleSettingsProducer, this.sessionProducer);
      // backgroundInitProducer takes only the executor and the monitors, with no other graph
      // input.
      this.backgroundInitProducer = new BackgroundInitTask(this.executorProvider, this.productionMonitorProvider);
      // prepareAndWaitProducer receives deferredBackgroundInitProducer rather than
      // backgroundInitProducer itself.
      this.deferredBackgroundInitProducer = SetProducer.create(this.backgroundInitProducer);
      // prepareAndWaitProducer joins prepareProducer with the set producer built on the line
      // above.
      this.prepareAndWaitProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.FinishRecognitionTask(this.executorProvider, this.productionMonitorProvider, this.prepareProducer, this.deferredBackgroundInitProducer);
      // This is the root producer, whose future execute() returns. It combines the start, run and
      // prepare-and-wait producers.
      this.recognitionProducer = new com.google.android.apps.gsa.extradex.recognizer.pipeline.WaitForSourcesTask(this.executorProvider, this.productionMonitorProvider, this.startSessionProducer, this.runSessionProducer, this.prepareAndWaitProducer);
   }

   /**
    * No wiring happens here, because the graph is built once in the constructor. Each call asks
    * the root producer for its result.
    */
   @Override
   public final ListenableFuture execute() {
      // recognitionProducer is assigned as the last step of the constructor, so it is non-null on
      // any graph whose constructor returned.
      return this.recognitionProducer.get();
   }
}
