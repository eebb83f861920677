/*
 * Assembles a Dagger producer graph for hybrid voice recognition from a ComponentBuilder's
 * executor, query session, action futures, shared state, result holder and environment objects.
 * The constructor creates each node once, in dependency order. Plain providers, many wrapped in
 * DoubleCheck so a node's value is computed on its first get() and then reused, feed Producer
 * tasks that share one memoized executor and one sequencer. Providers reach tasks through
 * Producers.producerFromProvider. startRecognition returns the future of the root
 * WaitForSourcesTask, whose inputs lead through the configure, stop, prepare and endpointer tasks
 * back to the providers.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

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
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.AudioSourceFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.OptionalFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.CallbackProvider;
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
import com.google.android.apps.gsa.extradex.recognizer.providers.ResultTask;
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
import dagger.internal.SetFactory;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.Producers;
import dagger.producers.internal.SetProducer;

/** Producer graph behind the hybrid voice search, wired from a {@link ComponentBuilder}. */
public final class SpeechRecognizerComponentImpl implements SpeechRecognizerComponent {
    /**
     * Each field holds one node of the graph. Every field is assigned once, in the constructor,
     * and never reassigned.
     */
    private Provider executorSource;
    /**
     * Memoized view of executorSource, and the executor handed to each task and action built with
     * new below.
     */
    private Provider executor;
    /**
     * Read only by the sequencer factory, which uses it as one key of its cache lookup.
     */
    private Provider selfProvider;
    private Provider graphStartProvider;
    private Provider graphStopProvider;
    private Provider monitorProducer;
    private Provider singletonSet;
    private Provider monitorSet;
    /**
     * Not wrapped in DoubleCheck, so each get() goes back to SharedState's cache.
     */
    private Provider sequencer;
    private Provider queryProvider;
    private Provider contextProvider;
    private Provider taskRunnerProvider;
    private Provider ioProvider;
    private Provider clientProvider;
    private Provider serviceProvider;
    private Producer chainedTask;
    private Provider futureSourceProvider;
    private Provider futureResultProvider;
    private Provider requestFactoryProvider;
    private Provider configProvider;
    private Provider conditionProvider;
    private Provider audioConfigProvider;
    private Provider conditionSource;
    private Provider detectorProvider;
    private Provider statusProvider;
    private Provider flagProvider;
    private Provider queryCheck;
    private Provider audioSourceProvider;
    private Provider microDetectorProvider;
    private Provider settingsProvider;
    private Provider enabledProvider;
    private Provider audioProvider;
    private Provider queryAudioProvider;
    private Provider recognizerProvider;
    private Provider connectivityProvider;
    private Provider queryIntProvider;
    private Provider booleanProvider;
    private Provider requestProvider;
    private Provider audioListenerProvider;
    private Provider flagsProvider;
    private Provider stateProvider;
    private Provider coreProvider;
    private Provider searchCoreProvider;
    private Provider recognizerConfigProvider;
    private Provider audioInputProvider;
    private Provider optionalProvider;
    private Provider callbackProvider;
    private Provider resultFutureProvider;
    private Provider forwardingCallback;
    private Provider recognitionSessionProvider;
    private Provider uiProvider;
    private Provider resultProvider;
    private Provider recognizerUiProvider;
    private Provider speechConfigProvider;
    private Provider endpointConfigProvider;
    private Provider recognizerFactoryProvider;
    private Provider endpointerFactoryProvider;
    private Provider sessionFactoryProvider;
    private Provider streamingSessionProvider;
    private Producer resultTask;
    private Producer startAction;
    /**
     * Memoized, so every task that reads it sees one streaming-session start value.
     */
    private Provider startingProvider;
    private Producer stopAction;
    private Producer stopCaptureTask;
    private Producer pipelineResultTask;
    private Producer configureTask;
    private Producer configureAudioTask;
    private Producer passThroughTask;
    private Producer prepareTask;
    private Provider inputProvider;
    private Provider micInputProvider;
    private Producer startTask;
    private Provider endpointerInputProvider;
    private Producer produceResultTask;
    private Producer modelLoadTask;
    private Producer endpointerCreateTask;
    private Producer processAudioTask;
    private Producer endpointerPipelineTask;
    private Producer endpointerPipelineSource;
    private Producer finishTask;
    /**
     * Root of the graph and the only producer that startRecognition reads.
     */
    private Producer recognitionRunner;

    /**
     * Builds the graph bottom-up: each node is created after the nodes it takes as arguments.
     * Passing a field before its assignment would hand that node null, so keep this order when
     * adding or moving lines.
     */
    SpeechRecognizerComponentImpl(ComponentBuilder builder) {
        // executor is the builder's Executor; ExecutorFactory re-reads and casts it on every
        // get().
        this.executorSource = InstanceFactory.create(builder.executor);
        // DoubleCheck caches the first get(), so ExecutorFactory's result is computed once per
        // component and every task shares that one Executor.
        this.executor = DoubleCheck.provider(new ExecutorFactory(this.executorSource));
        // Passes the component itself to the sequencer below while this constructor is still
        // running.
        this.selfProvider = InstanceFactory.create(this);
        // Nodes built as new XProvider(this, builder) receive the builder. Its fields must be set
        // and checked before this constructor runs, as HybridVoiceSearchTask does.
        this.graphStartProvider = new GraphStartProvider(this, builder);
        this.graphStopProvider = new GraphStopProvider(this, builder);
        // The monitor producer needs both the start and the stop provider, so both must be
        // assigned above.
        this.monitorProducer = MonitorProducerFactory.create(MembersInjectors.noOp(), this.graphStartProvider, this.graphStopProvider);
        // SetFactory joins the single monitor contribution with EmptySetFactory's. The resulting
        // monitorSet is the second key of the sequencer lookup and is not memoized here.
        this.singletonSet = SingletonSetFactory.create(this.monitorProducer);
        this.monitorSet = SetFactory.create(this.singletonSet, EmptySetFactory.INSTANCE);
        // The sequencer comes from builder.sharedState's cache and is keyed by this component and
        // the monitor set. Every task below gets this same sequencer and executor.
        this.sequencer = new SharedStateFactory(builder.sharedState, this.selfProvider, this.monitorSet);
        // queryProvider, connectivityProvider, recognizerConfigProvider, audioInputProvider,
        // optionalProvider and callbackProvider all derive from the one QuerySession in
        // builder.recognizerConfig.
        this.queryProvider = DoubleCheck.provider(QueryProvider.create(builder.recognizerConfig));
        this.contextProvider = new ContextProvider(this, builder);
        this.taskRunnerProvider = new TaskRunnerProvider(this, builder);
        // ioProvider is read by clientProvider, recognizerProvider, recognitionSessionProvider and
        // recognizerFactoryProvider, so it must exist before all of them.
        this.ioProvider = new IoProvider(this, builder);
        // Memoized client built from query, context, task runner and io. serviceProvider wraps it,
        // chainedTask exposes that service as a producer, and streamingSessionProvider reads the
        // client directly.
        this.clientProvider = DoubleCheck.provider(ClientFactory.create(this.queryProvider, this.contextProvider, this.taskRunnerProvider, this.ioProvider));
        this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(this.clientProvider));
        this.chainedTask = new ChainedRecognitionTask(this.executor, this.sequencer, Producers.producerFromProvider(this.serviceProvider));
        this.futureSourceProvider = new FutureSourceProvider(this, builder);
        // Memoizes what FutureResultProvider builds from futureSourceProvider; resultProvider and
        // streamingSessionProvider both read this one instance.
        this.futureResultProvider = DoubleCheck.provider(FutureResultProvider.create(this.futureSourceProvider));
        this.requestFactoryProvider = new RequestFactoryProvider(this, builder);
        // configProvider feeds conditionSource, recognizerProvider, requestProvider,
        // recognitionSessionProvider and endpointerPipelineTask, so it is created early.
        this.configProvider = new ConfigProvider(this, builder);
        this.conditionProvider = new ConditionProvider(this, builder);
        this.audioConfigProvider = new AudioConfigProvider(this, builder);
        // Combines the config, condition and audio-config nodes, and is read only by
        // recognizerProvider.
        this.conditionSource = DoubleCheck.provider(ConditionFactory.create(this.configProvider, this.conditionProvider, this.audioConfigProvider));
        this.detectorProvider = new DetectorProvider(this, builder);
        this.statusProvider = new StatusProvider(this, builder);
        // Memoized view of statusProvider, read by queryCheck and recognizerProvider;
        // recognizerProvider also takes statusProvider directly.
        this.flagProvider = DoubleCheck.provider(StatusFlagFactory.create(this.statusProvider));
        this.queryCheck = DoubleCheck.provider(QueryCheckFactory.create(this.detectorProvider, this.queryProvider, this.flagProvider));
        this.audioSourceProvider = new AudioSourceProvider(this, builder);
        // microDetectorProvider is read by recognizerProvider and, as a producer, by
        // modelLoadTask.
        this.microDetectorProvider = new MicroDetectorProvider(this, builder);
        this.settingsProvider = new SettingsProvider(this, builder);
        // Derived from settingsProvider and, like queryCheck, read only by recognizerProvider.
        this.enabledProvider = DoubleCheck.provider(FlagProviderFactory.create(this.settingsProvider));
        // audioProvider is read by queryAudioProvider, recognitionSessionProvider and
        // streamingSessionProvider.
        this.audioProvider = new AudioProvider(this, builder);
        // No DoubleCheck wrapper here, so the component does not memoize this node.
        this.queryAudioProvider = QueryAudioProvider.create(this.queryProvider, this.audioProvider);
        // All thirteen inputs must already be assigned above; booleanProvider, requestProvider,
        // sessionFactoryProvider and several tasks depend on this node.
        this.recognizerProvider = DoubleCheck.provider(RecognizerProvider.create(this.queryProvider, this.conditionSource,
                this.queryCheck, this.contextProvider, this.flagProvider, this.configProvider, this.statusProvider,
                this.audioSourceProvider, this.microDetectorProvider, this.detectorProvider, this.ioProvider,
                this.enabledProvider, this.queryAudioProvider));
        // A second memoized node over the same QuerySession, read only by requestProvider.
        this.connectivityProvider = DoubleCheck.provider(ConnectivityContextProvider.create(builder.recognizerConfig));
        this.queryIntProvider = QueryIntProvider.create(this.queryProvider);
        // Also read by streamingSessionProvider.
        this.booleanProvider = NonNullBooleanProvider.create(this.recognizerProvider);
        // Not memoized. It takes AlwaysTrueProvider.INSTANCE as a fixed input and feeds
        // resultProvider, recognizerFactoryProvider, endpointerFactoryProvider and
        // streamingSessionProvider.
        this.requestProvider = RecognizerRequestProvider.create(this.requestFactoryProvider, this.recognizerProvider,
                this.queryProvider, this.connectivityProvider, this.queryIntProvider, this.booleanProvider,
                AlwaysTrueProvider.INSTANCE, this.configProvider);
        this.audioListenerProvider = new AudioListenerProvider(this, builder);
        this.flagsProvider = new FlagsProvider(this, builder);
        this.stateProvider = new StateProvider(this, builder);
        this.coreProvider = new CoreProvider(this, builder);
        this.searchCoreProvider = new SearchCoreProvider(this, builder);
        this.recognizerConfigProvider = DoubleCheck.provider(RecognizerConfigProvider.create(builder.recognizerConfig));
        this.audioInputProvider = DoubleCheck.provider(AudioSourceFactory.create(builder.recognizerConfig));
        this.optionalProvider = DoubleCheck.provider(OptionalFactory.create(builder.recognizerConfig));
        this.callbackProvider = DoubleCheck.provider(CallbackProvider.create(builder.recognizerConfig));
        // builder.modelConfig is always a fresh ResultHolder here, since the task never sets it
        // before its default. This node feeds forwardingCallback and passThroughTask.
        this.resultFutureProvider = DoubleCheck.provider(ResultFutureProvider.create(builder.modelConfig));
        // Pairs the session's callback with the ResultHolder-backed future;
        // recognitionSessionProvider is its only reader.
        this.forwardingCallback = ForwardingRecognizerCallbackProvider.create(this.callbackProvider, this.resultFutureProvider);
        // Takes fifteen inputs, and recognizerUiProvider is the only node that reads this session.
        this.recognitionSessionProvider = DoubleCheck.provider(SpeechRecognizerFactory.create(this.audioProvider,
                this.queryProvider, this.audioListenerProvider, this.ioProvider, this.taskRunnerProvider,
                this.contextProvider, this.flagsProvider, this.configProvider, this.stateProvider, this.coreProvider,
                this.searchCoreProvider, this.recognizerConfigProvider, this.audioInputProvider, this.optionalProvider,
                this.forwardingCallback));
        this.uiProvider = new UiProvider(this, builder);
        // Memoized from futureResultProvider and requestProvider. recognizerUiProvider and
        // endpointerFactoryProvider both read it, so it must come before both.
        this.resultProvider = DoubleCheck.provider(RecognitionConfigProvider.create(this.futureResultProvider, this.requestProvider));
        this.recognizerUiProvider = DoubleCheck.provider(RecognizerUiFactory.create(this.recognitionSessionProvider,
                this.uiProvider, this.resultProvider));
        // Reads conditionProvider and is shared by the recognizer factory, the endpointer factory
        // and modelLoadTask.
        this.speechConfigProvider = SpeechConfigProvider.create(this.conditionProvider);
        this.endpointConfigProvider = new EndpointConfigProvider(this, builder);
        // Not memoized; endpointerFactoryProvider and streamingSessionProvider both read it.
        this.recognizerFactoryProvider = RecognizerFactory.create(this.requestProvider, this.speechConfigProvider,
                this.ioProvider, this.endpointConfigProvider, this.flagsProvider);
        // Memoized, with DefaultSessionProvider.INSTANCE as a fixed input. It is read by
        // streamingSessionProvider and, as a producer, by processAudioTask.
        this.endpointerFactoryProvider = DoubleCheck.provider(EndpointerFactory.create(this.requestProvider, DefaultSessionProvider.INSTANCE,
                this.recognizerFactoryProvider, this.recognizerUiProvider, this.endpointConfigProvider,
                this.speechConfigProvider, this.resultProvider));
        // Reads recognizerProvider and is used by streamingSessionProvider and
        // endpointerPipelineTask.
        this.sessionFactoryProvider = SessionFactory.create(this.recognizerProvider);
        // The streaming session depends on nearly every provider above, including the endpointer
        // and recognizer factories, so it must come after all of them.
        this.streamingSessionProvider = DoubleCheck.provider(StreamingRecognitionSessionProvider.create(MembersInjectors.noOp(),
                this.futureResultProvider, this.requestProvider, this.clientProvider, this.audioProvider,
                this.recognizerUiProvider, this.recognizerFactoryProvider, this.endpointerFactoryProvider,
                this.sessionFactoryProvider, this.booleanProvider));
        // Wraps the streaming session as a producer that runs on the shared executor and
        // sequencer.
        this.resultTask = new ResultTask(
                this.executor, this.sequencer, Producers.producerFromProvider(this.streamingSessionProvider));
        // Start and stop actions both take builder.recognitionConfig, so they share the session's
        // one ActionFutures object.
        this.startAction = new StartAction(builder.recognitionConfig, this.executor, this.sequencer);
        // Memoized, so stopCaptureTask, pipelineResultTask, both configure tasks and prepareTask
        // all read one streaming-session start value.
        this.startingProvider = DoubleCheck.provider(StartingProvider.create(this.streamingSessionProvider));
        this.stopAction = new StopAction(builder.recognitionConfig, this.executor, this.sequencer);
        // stopCaptureTask needs stopAction. pipelineResultTask wraps stopCaptureTask, and both
        // configure tasks take pipelineResultTask, so this chain must be built in this order.
        this.stopCaptureTask = new StopCaptureTask(this.executor, this.sequencer, this.stopAction,
                Producers.producerFromProvider(this.startingProvider));
        // Fully qualified because the simple name ResultTask already refers to the class imported
        // from the providers package.
        this.pipelineResultTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultTask(
                this.executor, this.sequencer, this.stopCaptureTask,
                Producers.producerFromProvider(this.startingProvider));
        // Needs startAction, the session start and pipelineResultTask, all built above.
        this.configureTask = new ConfigureRecognitionTask(
                this.executor, this.sequencer, this.startAction, Producers.producerFromProvider(this.startingProvider),
                this.pipelineResultTask);
        // Also takes configureTask, so the audio variant must follow the plain one.
        this.configureAudioTask = new ConfigureRecognitionWithAudioTask(
                this.executor, this.sequencer, this.startAction, Producers.producerFromProvider(this.startingProvider),
                this.pipelineResultTask, this.configureTask);
        // Turns the ResultHolder-backed future into a producer; prepareTask is its only consumer.
        this.passThroughTask = new PassThroughTask(this.executor, this.sequencer,
                Producers.producerFromProvider(this.resultFutureProvider));
        // prepareTask is read only by finishTask, which links the result-holder path to the root.
        this.prepareTask = new PrepareRecognitionTask(this.executor, this.sequencer,
                this.passThroughTask, Producers.producerFromProvider(this.startingProvider));
        this.inputProvider = new InputProvider(this, builder);
        // Memoized audio node built from inputProvider; startTask is its only reader.
        this.micInputProvider = DoubleCheck.provider(AudioProviderFactory.create(this.inputProvider));
        // Takes the audio node, recognizerProvider and recognizerConfigProvider as producers;
        // endpointerPipelineTask is its only consumer.
        this.startTask = new RecognizerStartTask(this.executor, this.sequencer,
                Producers.producerFromProvider(this.micInputProvider), Producers.producerFromProvider(this.recognizerProvider),
                Producers.producerFromProvider(this.recognizerConfigProvider));
        // Read by produceResultTask and endpointerPipelineTask.
        this.endpointerInputProvider = new EndpointerInputProvider(this, builder);
        // produceResultTask is consumed only by modelLoadTask below.
        this.produceResultTask = new ProduceResultTask(this.executor, this.sequencer,
                Producers.producerFromProvider(this.endpointerInputProvider));
        // This one modelLoadTask instance goes to both endpointerCreateTask and
        // endpointerPipelineTask.
        this.modelLoadTask = new ModelLoadTask(this.executor, this.sequencer,
                Producers.producerFromProvider(this.microDetectorProvider), Producers.producerFromProvider(this.speechConfigProvider),
                Producers.producerFromProvider(this.recognizerProvider), this.produceResultTask);
        // Apart from the executor and sequencer, its only input is modelLoadTask.
        this.endpointerCreateTask = new EndpointerCreateTask(this.executor, this.sequencer,
                this.modelLoadTask);
        // Reads the endpointer factory as a producer and feeds endpointerPipelineTask.
        this.processAudioTask = new ProcessAudioTask(this.executor, this.sequencer,
                Producers.producerFromProvider(this.endpointerFactoryProvider));
        // Gathers the start, create, model-load and process-audio tasks. The finish task receives
        // it through endpointerPipelineSource rather than directly.
        this.endpointerPipelineTask = new EndpointerPipelineTask(this.executor, this.sequencer,
                this.startTask, this.endpointerCreateTask, this.modelLoadTask,
                this.processAudioTask, Producers.producerFromProvider(this.sessionFactoryProvider),
                Producers.producerFromProvider(this.configProvider), Producers.producerFromProvider(this.endpointerInputProvider));
        // SetProducer.create turns the single task into a producer of a set that holds that task's
        // contribution.
        this.endpointerPipelineSource = SetProducer.create(this.endpointerPipelineTask);
        // Combines prepareTask with the endpointer pipeline set, and the root task waits on it.
        this.finishTask = new FinishRecognitionTask(this.executor, this.sequencer,
                this.prepareTask, this.endpointerPipelineSource);
        // Root task: it waits on configureTask, configureAudioTask and finishTask, and
        // startRecognition calls it.
        this.recognitionRunner = new WaitForSourcesTask(this.executor,
                this.sequencer, this.configureTask, this.configureAudioTask, this.finishTask);
    }

    /**
     * Callers receive the root producer's future directly, with no wrapping or error handling
     * added here.
     */
    @Override
    public final ListenableFuture startRecognition() {
        // Every call goes to the same root task built in the constructor; the graph is not rebuilt
        // per call.
        return this.recognitionRunner.get();
    }
}
