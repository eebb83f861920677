package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import a.a.j;
import a.a.l_2;
import a.a.m_2;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.AudioProviderFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.ConditionFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.FlagProviderFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.QueryCheckFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.RecognizerStartTask;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.StatusFlagFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerCreateTask;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerPipelineTask;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ModelLoadTask;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ProcessAudioTask;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.ProduceResultTask;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.SessionFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.streaming.AudioInputFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.OptionalFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.CallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.streaming.pipeline.CaptureResultTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ClientFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ConfigureRecognitionWithAudioTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ConnectivityContextProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.EndpointerFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.FinishRecognitionTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallbackProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.PassThroughTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.PrepareRecognitionTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.QueryProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerConfigProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerUiFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultFutureProvider;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ServiceFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.SpeechRecognizerFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.StopCaptureTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.WaitForSourcesTask;
import com.google.android.apps.gsa.extradex.recognizer.providers.ChainedRecognitionTask;
import com.google.android.apps.gsa.extradex.recognizer.providers.FutureResultProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.RecognitionConfigProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.RecognizerRequestProvider;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.streaming.providers.ResultTask;
import com.google.android.apps.gsa.extradex.recognizer.providers.StartingProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.StreamingRecognitionSessionProvider;
import com.google.android.apps.gsa.extradex.recognizer.session.DefaultSessionProvider;
import com.google.android.apps.gsa.speech.factory.RecognizerFactory;
import com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider;
import com.google.android.apps.gsa.speech.recognition.session.NonNullBooleanProvider;
import com.google.android.apps.gsa.speech.recognition.session.QueryIntProvider;
import com.google.android.apps.gsa.speech.recognition.session.StartAction;
import com.google.android.apps.gsa.speech.recognition.session.StopAction;
import com.google.android.apps.gsa.speech.engine.callback.QueryAudioProvider;
import com.google.android.apps.gsa.speech.engine.callback.SpeechConfigProvider;
import com.google.android.apps.gsa.tasks.producers.MonitorProducerFactory;
import com.google.android.apps.gsa.tasks.producers.SingletonSetFactory;
import com.google.common.util.concurrent.ListenableFuture;

/** Producer graph behind the hybrid voice search, wired from a {@link ComponentBuilder}. */
public final class SpeechRecognizerComponentImpl implements SpeechRecognizerComponent {
    /**
     * Each field holds one node of the graph. Every field is assigned once, in the constructor,
     * and never reassigned.
     */
    private d.a.a_2 executorSource;
    private d.a.a_2 executor;
    private d.a.a_2 selfProvider;
    private d.a.a_2 graphStartProvider;
    private d.a.a_2 graphStopProvider;
    private d.a.a_2 monitorProducer;
    private d.a.a_2 singletonSet;
    private d.a.a_2 monitorSet;
    private d.a.a_2 sequencer;
    private d.a.a_2 queryProvider;
    private d.a.a_2 contextProvider;
    private d.a.a_2 taskRunnerProvider;
    private d.a.a_2 ioProvider;
    private d.a.a_2 clientProvider;
    private d.a.a_2 serviceProvider;
    private a.b.d_2 chainedTask;
    private d.a.a_2 futureSourceProvider;
    private d.a.a_2 futureResultProvider;
    private d.a.a_2 requestFactoryProvider;
    private d.a.a_2 configProvider;
    private d.a.a_2 conditionProvider;
    private d.a.a_2 audioConfigProvider;
    private d.a.a_2 conditionSource;
    private d.a.a_2 detectorProvider;
    private d.a.a_2 statusProvider;
    private d.a.a_2 flagProvider;
    private d.a.a_2 queryCheck;
    private d.a.a_2 audioSourceProvider;
    private d.a.a_2 microDetectorProvider;
    private d.a.a_2 settingsProvider;
    private d.a.a_2 enabledProvider;
    private d.a.a_2 audioProvider;
    private d.a.a_2 queryAudioProvider;
    private d.a.a_2 recognizerProvider;
    private d.a.a_2 connectivityProvider;
    private d.a.a_2 queryIntProvider;
    private d.a.a_2 booleanProvider;
    private d.a.a_2 requestProvider;
    private d.a.a_2 audioListenerProvider;
    private d.a.a_2 flagsProvider;
    private d.a.a_2 stateProvider;
    private d.a.a_2 coreProvider;
    private d.a.a_2 searchCoreProvider;
    private d.a.a_2 recognizerConfigProvider;
    private d.a.a_2 audioInputProvider;
    private d.a.a_2 optionalProvider;
    private d.a.a_2 callbackProvider;
    private d.a.a_2 resultFutureProvider;
    private d.a.a_2 forwardingCallback;
    private d.a.a_2 recognitionSessionProvider;
    private d.a.a_2 uiProvider;
    private d.a.a_2 resultProvider;
    private d.a.a_2 recognizerUiProvider;
    private d.a.a_2 speechConfigProvider;
    private d.a.a_2 endpointConfigProvider;
    private d.a.a_2 recognizerFactoryProvider;
    private d.a.a_2 endpointerFactoryProvider;
    private d.a.a_2 sessionFactoryProvider;
    private d.a.a_2 streamingSessionProvider;
    private a.b.d_2 resultTask;
    private a.b.d_2 startAction;
    private d.a.a_2 startingProvider;
    private a.b.d_2 stopAction;
    private a.b.d_2 stopCaptureTask;
    private a.b.d_2 pipelineResultTask;
    private a.b.d_2 configureTask;
    private a.b.d_2 configureAudioTask;
    private a.b.d_2 passThroughTask;
    private a.b.d_2 prepareTask;
    private d.a.a_2 inputProvider;
    private d.a.a_2 micInputProvider;
    private a.b.d_2 startTask;
    private d.a.a_2 endpointerInputProvider;
    private a.b.d_2 produceResultTask;
    private a.b.d_2 modelLoadTask;
    private a.b.d_2 endpointerCreateTask;
    private a.b.d_2 processAudioTask;
    private a.b.d_2 endpointerPipelineTask;
    private a.b.d_2 endpointerPipelineSource;
    private a.b.d_2 finishTask;
    private a.b.d_2 recognitionRunner;

    /**
     * Builds the graph bottom-up: each node is created after the nodes it takes as arguments.
     * Passing a field before its assignment would hand that node null, so keep this order when
     * adding or moving lines.
     */
    SpeechRecognizerComponentImpl(ComponentBuilder builder) {
        // executor is the builder's Executor; ExecutorFactory re-reads and casts it on every
        // get().
        this.executorSource = a.a.e.cf(builder.executor);
        this.executor = l_2.a(new ExecutorFactory(this.executorSource));
        // Passes the component itself to the sequencer below while this constructor is still
        // running.
        this.selfProvider = a.a.e.cf(this);
        // Nodes built as new XProvider(this, builder) receive the builder. Its fields must be set
        // and checked before this constructor runs, as HybridVoiceSearchTask does.
        this.graphStartProvider = new GraphStartProvider(this, builder);
        this.graphStopProvider = new GraphStopProvider(this, builder);
        // The monitor producer needs both the start and the stop provider, so both must be
        // assigned above.
        this.monitorProducer = MonitorProducerFactory.create(j.INSTANCE, this.graphStartProvider, this.graphStopProvider);
        this.singletonSet = SingletonSetFactory.create(this.monitorProducer);
        this.monitorSet = m_2.a(this.singletonSet, EmptySetFactory.INSTANCE);
        // The sequencer comes from builder.sharedState's cache and is keyed by this component and
        // the monitor set. Every task below gets this same sequencer and executor.
        this.sequencer = new SharedStateFactory(builder.sharedState, this.selfProvider, this.monitorSet);
        // queryProvider, connectivityProvider, recognizerConfigProvider, audioInputProvider,
        // optionalProvider and callbackProvider all derive from the one QuerySession in
        // builder.recognizerConfig.
        this.queryProvider = l_2.a(QueryProvider.create(builder.recognizerConfig));
        this.contextProvider = new ContextProvider(this, builder);
        this.taskRunnerProvider = new TaskRunnerProvider(this, builder);
        this.ioProvider = new IoProvider(this, builder);
        this.clientProvider = l_2.a(ClientFactory.create(this.queryProvider, this.contextProvider, this.taskRunnerProvider, this.ioProvider));
        this.serviceProvider = l_2.a(ServiceFactory.create(this.clientProvider));
        this.chainedTask = new ChainedRecognitionTask(this.executor, this.sequencer, a.b.a.b.f(this.serviceProvider));
        this.futureSourceProvider = new FutureSourceProvider(this, builder);
        this.futureResultProvider = l_2.a(FutureResultProvider.create(this.futureSourceProvider));
        this.requestFactoryProvider = new RequestFactoryProvider(this, builder);
        this.configProvider = new ConfigProvider(this, builder);
        this.conditionProvider = new ConditionProvider(this, builder);
        this.audioConfigProvider = new AudioConfigProvider(this, builder);
        this.conditionSource = l_2.a(ConditionFactory.create(this.configProvider, this.conditionProvider, this.audioConfigProvider));
        this.detectorProvider = new DetectorProvider(this, builder);
        this.statusProvider = new StatusProvider(this, builder);
        this.flagProvider = l_2.a(StatusFlagFactory.create(this.statusProvider));
        this.queryCheck = l_2.a(QueryCheckFactory.create(this.detectorProvider, this.queryProvider, this.flagProvider));
        this.audioSourceProvider = new AudioSourceProvider(this, builder);
        this.microDetectorProvider = new MicroDetectorProvider(this, builder);
        this.settingsProvider = new SettingsProvider(this, builder);
        this.enabledProvider = l_2.a(FlagProviderFactory.create(this.settingsProvider));
        this.audioProvider = new AudioProvider(this, builder);
        this.queryAudioProvider = QueryAudioProvider.create(this.queryProvider, this.audioProvider);
        // All thirteen inputs must already be assigned above; booleanProvider, requestProvider,
        // sessionFactoryProvider and several tasks depend on this node.
        this.recognizerProvider = l_2.a(RecognizerProvider.create(this.queryProvider, this.conditionSource,
                this.queryCheck, this.contextProvider, this.flagProvider, this.configProvider, this.statusProvider,
                this.audioSourceProvider, this.microDetectorProvider, this.detectorProvider, this.ioProvider,
                this.enabledProvider, this.queryAudioProvider));
        this.connectivityProvider = l_2.a(ConnectivityContextProvider.create(builder.recognizerConfig));
        this.queryIntProvider = QueryIntProvider.create(this.queryProvider);
        this.booleanProvider = NonNullBooleanProvider.create(this.recognizerProvider);
        this.requestProvider = RecognizerRequestProvider.create(this.requestFactoryProvider, this.recognizerProvider,
                this.queryProvider, this.connectivityProvider, this.queryIntProvider, this.booleanProvider,
                AlwaysTrueProvider.INSTANCE, this.configProvider);
        this.audioListenerProvider = new AudioListenerProvider(this, builder);
        this.flagsProvider = new FlagsProvider(this, builder);
        this.stateProvider = new StateProvider(this, builder);
        this.coreProvider = new CoreProvider(this, builder);
        this.searchCoreProvider = new SearchCoreProvider(this, builder);
        this.recognizerConfigProvider = l_2.a(RecognizerConfigProvider.create(builder.recognizerConfig));
        this.audioInputProvider = l_2.a(AudioInputFactory.create(builder.recognizerConfig));
        this.optionalProvider = l_2.a(OptionalFactory.create(builder.recognizerConfig));
        this.callbackProvider = l_2.a(CallbackProvider.create(builder.recognizerConfig));
        // builder.modelConfig is always a fresh ResultHolder here, since the task never sets it
        // before its default. This node feeds forwardingCallback and passThroughTask.
        this.resultFutureProvider = l_2.a(ResultFutureProvider.create(builder.modelConfig));
        this.forwardingCallback = ForwardingRecognizerCallbackProvider.create(this.callbackProvider, this.resultFutureProvider);
        this.recognitionSessionProvider = l_2.a(SpeechRecognizerFactory.create(this.audioProvider,
                this.queryProvider, this.audioListenerProvider, this.ioProvider, this.taskRunnerProvider,
                this.contextProvider, this.flagsProvider, this.configProvider, this.stateProvider, this.coreProvider,
                this.searchCoreProvider, this.recognizerConfigProvider, this.audioInputProvider, this.optionalProvider,
                this.forwardingCallback));
        this.uiProvider = new UiProvider(this, builder);
        this.resultProvider = l_2.a(RecognitionConfigProvider.create(this.futureResultProvider, this.requestProvider));
        this.recognizerUiProvider = l_2.a(RecognizerUiFactory.create(this.recognitionSessionProvider,
                this.uiProvider, this.resultProvider));
        this.speechConfigProvider = SpeechConfigProvider.create(this.conditionProvider);
        this.endpointConfigProvider = new EndpointConfigProvider(this, builder);
        this.recognizerFactoryProvider = RecognizerFactory.create(this.requestProvider, this.speechConfigProvider,
                this.ioProvider, this.endpointConfigProvider, this.flagsProvider);
        this.endpointerFactoryProvider = l_2.a(EndpointerFactory.create(this.requestProvider, DefaultSessionProvider.INSTANCE,
                this.recognizerFactoryProvider, this.recognizerUiProvider, this.endpointConfigProvider,
                this.speechConfigProvider, this.resultProvider));
        this.sessionFactoryProvider = SessionFactory.create(this.recognizerProvider);
        // The streaming session depends on nearly every provider above, including the endpointer
        // and recognizer factories, so it must come after all of them.
        this.streamingSessionProvider = l_2.a(StreamingRecognitionSessionProvider.create(j.INSTANCE,
                this.futureResultProvider, this.requestProvider, this.clientProvider, this.audioProvider,
                this.recognizerUiProvider, this.recognizerFactoryProvider, this.endpointerFactoryProvider,
                this.sessionFactoryProvider, this.booleanProvider));
        this.resultTask = new ResultTask(
                this.executor, this.sequencer, a.b.a.b.f(this.streamingSessionProvider));
        // Start and stop actions both take builder.recognitionConfig, so they share the session's
        // one ActionFutures object.
        this.startAction = new StartAction(builder.recognitionConfig, this.executor, this.sequencer);
        this.startingProvider = l_2.a(StartingProvider.create(this.streamingSessionProvider));
        this.stopAction = new StopAction(builder.recognitionConfig, this.executor, this.sequencer);
        // stopCaptureTask needs stopAction. pipelineResultTask wraps stopCaptureTask, and both
        // configure tasks take pipelineResultTask, so this chain must be built in this order.
        this.stopCaptureTask = new StopCaptureTask(this.executor, this.sequencer, this.stopAction,
                a.b.a.b.f(this.startingProvider));
        this.pipelineResultTask = new CaptureResultTask(
                this.executor, this.sequencer, this.stopCaptureTask,
                a.b.a.b.f(this.startingProvider));
        this.configureTask = new ConfigureRecognitionTask(
                this.executor, this.sequencer, this.startAction, a.b.a.b.f(this.startingProvider),
                this.pipelineResultTask);
        // Also takes configureTask, so the audio variant must follow the plain one.
        this.configureAudioTask = new ConfigureRecognitionWithAudioTask(
                this.executor, this.sequencer, this.startAction, a.b.a.b.f(this.startingProvider),
                this.pipelineResultTask, this.configureTask);
        this.passThroughTask = new PassThroughTask(this.executor, this.sequencer,
                a.b.a.b.f(this.resultFutureProvider));
        this.prepareTask = new PrepareRecognitionTask(this.executor, this.sequencer,
                this.passThroughTask, a.b.a.b.f(this.startingProvider));
        this.inputProvider = new InputProvider(this, builder);
        this.micInputProvider = l_2.a(AudioProviderFactory.create(this.inputProvider));
        this.startTask = new RecognizerStartTask(this.executor, this.sequencer,
                a.b.a.b.f(this.micInputProvider), a.b.a.b.f(this.recognizerProvider),
                a.b.a.b.f(this.recognizerConfigProvider));
        this.endpointerInputProvider = new EndpointerInputProvider(this, builder);
        this.produceResultTask = new ProduceResultTask(this.executor, this.sequencer,
                a.b.a.b.f(this.endpointerInputProvider));
        // This one modelLoadTask instance goes to both endpointerCreateTask and
        // endpointerPipelineTask.
        this.modelLoadTask = new ModelLoadTask(this.executor, this.sequencer,
                a.b.a.b.f(this.microDetectorProvider), a.b.a.b.f(this.speechConfigProvider),
                a.b.a.b.f(this.recognizerProvider), this.produceResultTask);
        this.endpointerCreateTask = new EndpointerCreateTask(this.executor, this.sequencer,
                this.modelLoadTask);
        this.processAudioTask = new ProcessAudioTask(this.executor, this.sequencer,
                a.b.a.b.f(this.endpointerFactoryProvider));
        // Gathers the start, create, model-load and process-audio tasks. The finish task receives
        // it through endpointerPipelineSource rather than directly.
        this.endpointerPipelineTask = new EndpointerPipelineTask(this.executor, this.sequencer,
                this.startTask, this.endpointerCreateTask, this.modelLoadTask,
                this.processAudioTask, a.b.a.b.f(this.sessionFactoryProvider),
                a.b.a.b.f(this.configProvider), a.b.a.b.f(this.endpointerInputProvider));
        this.endpointerPipelineSource = a.b.a.c_2.a(this.endpointerPipelineTask);
        this.finishTask = new FinishRecognitionTask(this.executor, this.sequencer,
                this.prepareTask, this.endpointerPipelineSource);
        // Root task: it waits on configureTask, configureAudioTask and finishTask, and
        // startRecognition calls it.
        this.recognitionRunner = new WaitForSourcesTask(this.executor,
                this.sequencer, this.configureTask, this.configureAudioTask, this.finishTask);
    }

    @Override
    public final ListenableFuture startRecognition() {
        // Every call goes to the same root task built in the constructor; the graph is not rebuilt
        // per call.
        return this.recognitionRunner.ib();
    }
}
