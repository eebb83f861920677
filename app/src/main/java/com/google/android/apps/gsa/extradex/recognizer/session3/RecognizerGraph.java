/*
 * Wires a dependency graph in the style of Dagger. Plain factories turn single getters of the
 * environment or the request scope into Providers, DoubleCheck wraps the values that must be built
 * once, and Producers chain the start, stop, configure, prepare and finish steps. Every producer
 * shares the same executor and sequencer providers. The sequencer is built over the builder's
 * SharedState, this graph and a set holding one monitor of the scope's task graph. All builder
 * fields are read while the constructor runs.
 */
package com.google.android.apps.gsa.extradex.recognizer.session3;

import android.content.Context;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.ConditionFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.FlagProviderFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.QueryCheckFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.StatusFlagFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.SessionFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.AudioSourceFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.OptionalFactory;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.RecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.hybrid.EmptySetFactory;
import com.google.android.apps.gsa.extradex.recognizer.hybrid.ExecutorFactory;
import com.google.android.apps.gsa.extradex.recognizer.hybrid.SharedStateFactory;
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
import com.google.android.apps.gsa.extradex.recognizer.pipeline.SpeechRecognizerFactory;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.StopCaptureTask;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.WaitForSourcesTask;
import com.google.android.apps.gsa.extradex.recognizer.providers.FutureResultProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.RecognitionConfigProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.RecognizerRequestProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.StartingProvider;
import com.google.android.apps.gsa.extradex.recognizer.providers.StreamingRecognitionSessionProvider;
import com.google.android.apps.gsa.extradex.recognizer.session.DefaultSessionProvider;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.engine.callback.QueryAudioProvider;
import com.google.android.apps.gsa.speech.engine.callback.SpeechConfigProvider;
import com.google.android.apps.gsa.speech.factory.RecognizerFactory;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider;
import com.google.android.apps.gsa.speech.recognition.session.NonNullBooleanProvider;
import com.google.android.apps.gsa.speech.recognition.session.QueryIntProvider;
import com.google.android.apps.gsa.speech.recognition.session.StartAction;
import com.google.android.apps.gsa.speech.recognition.session.StopAction;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.android.apps.gsa.tasks.producers.MonitorProducerFactory;
import com.google.android.apps.gsa.tasks.producers.SingletonSetFactory;
import com.google.android.libraries.clock.Clock;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.producers.Producer;
import dagger.producers.internal.Producers;
import dagger.producers.internal.SetProducer;
import javax.inject.Provider;

/**
 * The push-to-talk recognition graph. It is the hybrid graph without the micro endpointer: the
 * user ends the utterance, so no endpointer task runs beside the recognizer and the finish task
 * waits on an empty set of endpointer tasks. The graph is wired once, in the constructor, in the
 * order in which each node takes the ones before it.
 */
final class RecognizerGraph implements RecognitionSession {
    /**
     * The root producer, WaitForSourcesTask. Every other provider and producer built in the
     * constructor is reachable only through it.
     */
    private final Producer recognitionRunner;

    /**
     * Nodes are created in dependency order: each constructor call needs the providers passed to
     * it to exist already. The component-method factories copy builder.speechClientFactory or
     * builder.clientProvider when they are built. A null value there fails only when that
     * factory's get() calls through it.
     */
    RecognizerGraph(RecognizerGraphBuilder builder) {
        // DoubleCheck memoizes: ExecutorFactory runs on the first get(), and later calls return
        // that same executor to every producer.
        Provider executor = DoubleCheck.provider(new ExecutorFactory(InstanceFactory.create(builder.executor)));
        // A provider that always returns this graph; SharedStateFactory receives it as the
        // sequencer's link back to the graph.
        Provider selfProvider = InstanceFactory.create(this);
        // The monitor is built from the scope's TaskGraph and GraphListener, read through the two
        // factories below. noOp means no members are injected into it.
        Provider monitorProducer = MonitorProducerFactory.create(MembersInjectors.noOp(),
                new TaskGraphFactory(this, builder), new GraphListenerFactory(this, builder));
        // Joins a one-element set holding the monitor with an empty set, so the resulting set
        // holds just that monitor.
        Provider monitorSet = SetFactory.create(SingletonSetFactory.create(monitorProducer), EmptySetFactory.INSTANCE);
        // The same sequencer provider is handed to every producer below, and all of them sit over
        // the builder's single SharedState.
        Provider sequencer = new SharedStateFactory(builder.sharedState, selfProvider, monitorSet);

        // Component-method providers: each reads one value of the environment or the scope.
        Provider audioConfigProvider = new AudioRouteConfigFactory(this, builder);
        // None of these component-method providers is wrapped in DoubleCheck, so each get() calls
        // the environment getter again. detectorProvider feeds QueryCheckFactory and
        // RecognizerProvider.
        Provider detectorProvider = new MicroDetectorFactory(this, builder);
        // Reads getSyncSettings; StatusFlagFactory and RecognizerProvider take it.
        Provider statusProvider = new AudioRouterFactory(this, builder);
        // Reads getAudioSession; only RecognizerProvider takes it.
        Provider audioSourceProvider = new AudioSessionListenerFactory(this, builder);
        // Reads getMicroDetectionManager; only RecognizerProvider takes it.
        Provider microDetectorProvider = new DetectionListenerFactory(this, builder);
        // Reads getStateMachine; only FlagProviderFactory takes it.
        Provider settingsProvider = new SearchSettingsFactory(this, builder);
        // Reads getAudioOutput; QueryAudioProvider, SpeechRecognizerFactory and
        // StreamingRecognitionSessionProvider take it.
        Provider audioProvider = new AudioOutputListenerFactory(this, builder);
        // Reads getAudioSink; only SpeechRecognizerFactory takes it.
        Provider audioListenerProvider = new SoundManagerFactory(this, builder);
        Provider flagsProvider = new GsaConfigFlagsFactory(this, builder);
        // Reads getContext; only SpeechRecognizerFactory takes it.
        Provider stateProvider = new ContextFactory(this, builder);
        // Reads getGoogleIdentity; only SpeechRecognizerFactory takes it.
        Provider coreProvider = new SearchUrlHelperFactory(this, builder);
        Provider searchCoreProvider = new SearchCoreFactory(this, builder);
        // Reads getUiTaskRunner; only RecognizerUiFactory takes it.
        Provider uiProvider = new TaskRunnerUiFactory(this, builder);
        // Reads getErrorReporter; RecognizerFactory and EndpointerFactory take it.
        Provider endpointConfigProvider = new AudioPreferencesFactory(this, builder);
        // Reads getAnalytics; ClientFactory, RecognizerProvider and SpeechRecognizerFactory take
        // it.
        Provider contextProvider = new ClockFactory(this, builder);
        Provider taskRunnerProvider = new TaskRunnerFactory(this, builder);
        // Reads getConnectivity; ClientFactory, RecognizerProvider, SpeechRecognizerFactory and
        // RecognizerFactory take it.
        Provider ioProvider = new FileStoreFactory(this, builder);
        // Reads getExecutorFactory; only FutureResultProvider takes it.
        Provider futureSourceProvider = new FutureSourceFactory(this, builder);
        // Reads getRecognitionState; only RecognizerRequestProvider takes it.
        Provider requestFactoryProvider = new SessionParamsFactoryFactory(this, builder);
        // Reads getSpeechDecoder; ConditionFactory, RecognizerProvider, RecognizerRequestProvider
        // and SpeechRecognizerFactory take it.
        Provider configProvider = new HotwordFlagReaderFactory(this, builder);
        // Reads getSpeechPrefs; ConditionFactory and SpeechConfigProvider take it.
        Provider conditionProvider = new AudioSessionConfigFactory(this, builder);

        // Memoized, so every node that takes the query receives the one value taken from
        // querySession.
        Provider queryProvider = DoubleCheck.provider(QueryProvider.create(builder.querySession));
        // This clientProvider is the result of ClientFactory and is distinct from
        // builder.clientProvider, the CoreComponent. Only the streaming session provider consumes
        // it.
        Provider clientProvider = DoubleCheck.provider(ClientFactory.create(queryProvider, contextProvider, taskRunnerProvider, ioProvider));
        // Shared by RecognitionConfigProvider and the streaming session provider, which therefore
        // see the same memoized value.
        Provider futureResultProvider = DoubleCheck.provider(FutureResultProvider.create(futureSourceProvider));
        Provider conditionSource = DoubleCheck.provider(ConditionFactory.create(configProvider, conditionProvider, audioConfigProvider));
        // flagProvider is taken by both QueryCheckFactory and RecognizerProvider, so both see the
        // one memoized status flag.
        Provider flagProvider = DoubleCheck.provider(StatusFlagFactory.create(statusProvider));
        Provider queryCheck = DoubleCheck.provider(QueryCheckFactory.create(detectorProvider, queryProvider, flagProvider));
        Provider enabledProvider = DoubleCheck.provider(FlagProviderFactory.create(settingsProvider));
        // Not memoized: any reuse across calls depends on QueryAudioProvider itself.
        Provider queryAudioProvider = QueryAudioProvider.create(queryProvider, audioProvider);
        // This is the pipeline package's RecognizerProvider, which takes thirteen providers. Its
        // memoized value also feeds booleanProvider and sessionFactoryProvider.
        Provider recognizerProvider = DoubleCheck.provider(RecognizerProvider.create(queryProvider, conditionSource,
                queryCheck, contextProvider, flagProvider, configProvider, statusProvider,
                audioSourceProvider, microDetectorProvider, detectorProvider, ioProvider,
                enabledProvider, queryAudioProvider));
        Provider connectivityProvider = DoubleCheck.provider(ConnectivityContextProvider.create(builder.querySession));
        // Derives an int from the query on each get(); RecognizerRequestProvider takes it.
        Provider queryIntProvider = QueryIntProvider.create(queryProvider);
        // Derives a Boolean from the recognizer value; the request provider and the streaming
        // session provider take it.
        Provider booleanProvider = NonNullBooleanProvider.create(recognizerProvider);
        // Not wrapped in DoubleCheck, so memoizing the request is left to
        // RecognizerRequestProvider. AlwaysTrueProvider fills the seventh argument.
        // RecognitionConfigProvider, RecognizerFactory, EndpointerFactory and the streaming
        // session provider all take it.
        Provider requestProvider = RecognizerRequestProvider.create(requestFactoryProvider, recognizerProvider,
                queryProvider, connectivityProvider, queryIntProvider, booleanProvider,
                AlwaysTrueProvider.INSTANCE, configProvider);
        // This and the next three providers each read one value from builder.querySession, and
        // each is memoized.
        Provider recognizerConfigProvider = DoubleCheck.provider(RecognizerConfigProvider.create(builder.querySession));
        Provider audioInputProvider = DoubleCheck.provider(AudioSourceFactory.create(builder.querySession));
        Provider optionalProvider = DoubleCheck.provider(OptionalFactory.create(builder.querySession));
        Provider callbackProvider = DoubleCheck.provider(CallbackProvider.create(builder.querySession));
        // Memoized over the builder's ResultHolder; forwardingCallback and passThroughTask take
        // it.
        Provider resultFutureProvider = DoubleCheck.provider(ResultFutureProvider.create(builder.resultHolder));
        // Pairs the session's callback with the result future; only SpeechRecognizerFactory takes
        // it.
        Provider forwardingCallback = ForwardingRecognizerCallbackProvider.create(callbackProvider, resultFutureProvider);
        Provider recognitionSessionProvider = DoubleCheck.provider(SpeechRecognizerFactory.create(audioProvider,
                queryProvider, audioListenerProvider, ioProvider, taskRunnerProvider,
                contextProvider, flagsProvider, configProvider, stateProvider, coreProvider,
                searchCoreProvider, recognizerConfigProvider, audioInputProvider, optionalProvider,
                forwardingCallback));
        // Combines the future-result source with the request; RecognizerUiFactory and
        // EndpointerFactory take it.
        Provider resultProvider = DoubleCheck.provider(RecognitionConfigProvider.create(futureResultProvider, requestProvider));
        Provider recognizerUiProvider = DoubleCheck.provider(RecognizerUiFactory.create(recognitionSessionProvider,
                uiProvider, resultProvider));
        Provider speechConfigProvider = SpeechConfigProvider.create(conditionProvider);
        // This RecognizerFactory is the one in the speech.factory package; its provider is
        // unscoped and goes to EndpointerFactory and the streaming session provider.
        Provider recognizerFactoryProvider = RecognizerFactory.create(requestProvider, speechConfigProvider,
                ioProvider, endpointConfigProvider, flagsProvider);
        // Built even though no endpointer task runs, because the streaming session provider takes
        // it as an argument.
        Provider endpointerFactoryProvider = DoubleCheck.provider(EndpointerFactory.create(requestProvider, DefaultSessionProvider.INSTANCE,
                recognizerFactoryProvider, recognizerUiProvider, endpointConfigProvider,
                speechConfigProvider, resultProvider));
        Provider sessionFactoryProvider = SessionFactory.create(recognizerProvider);
        // The central node: it gathers the request, client, UI, recognizer factory, endpointer and
        // session pieces, and startingProvider is built on top of it.
        Provider streamingSessionProvider = DoubleCheck.provider(StreamingRecognitionSessionProvider.create(MembersInjectors.noOp(),
                futureResultProvider, requestProvider, clientProvider, audioProvider,
                recognizerUiProvider, recognizerFactoryProvider, endpointerFactoryProvider,
                sessionFactoryProvider, booleanProvider));
        // Start and stop share the session's one ActionFutures.
        Producer startAction = new StartAction(builder.actionFutures, executor, sequencer);
        // Memoized and wrapped with producerFromProvider in four places below, so every task that
        // takes it sees the same starting value.
        Provider startingProvider = DoubleCheck.provider(StartingProvider.create(streamingSessionProvider));
        Producer stopAction = new StopAction(builder.actionFutures, executor, sequencer);
        // Runs after stopAction and needs the starting value.
        Producer stopCaptureTask = new StopCaptureTask(executor, sequencer, stopAction,
                Producers.producerFromProvider(startingProvider));
        // Depends on stopCaptureTask, so the stop path feeds the result step.
        Producer pipelineResultTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultTask(
                executor, sequencer, stopCaptureTask, Producers.producerFromProvider(startingProvider));
        // Waits on startAction, the starting value and pipelineResultTask.
        Producer configureTask = new ConfigureRecognitionTask(executor, sequencer, startAction,
                Producers.producerFromProvider(startingProvider), pipelineResultTask);
        // Takes configureTask too, so it depends on everything configureTask does.
        Producer configureAudioTask = new ConfigureRecognitionWithAudioTask(executor, sequencer, startAction,
                Producers.producerFromProvider(startingProvider), pipelineResultTask, configureTask);
        // Lifts the memoized result future into the producer chain that ends in finishTask.
        Producer passThroughTask = new PassThroughTask(executor, sequencer,
                Producers.producerFromProvider(resultFutureProvider));
        // Combines the passed-through result with the starting value before the finish task.
        Producer prepareTask = new PrepareRecognitionTask(executor, sequencer,
                passThroughTask, Producers.producerFromProvider(startingProvider));
        // No endpointer tasks: the finish task waits on the prepared result and an empty set.
        Producer finishTask = new FinishRecognitionTask(executor, sequencer, prepareTask, SetProducer.create());
        // The root waits on the configure task, the audio configure task and the finish task.
        this.recognitionRunner = new WaitForSourcesTask(executor, sequencer, configureTask, configureAudioTask, finishTask);
    }

    @Override
    public final ListenableFuture startRecognition() {
        // Returns whatever future the root producer gives; any deduplication of repeated calls
        // depends on the Producer implementation.
        return this.recognitionRunner.get();
    }

  /**
   * Exposes the TaskGraph of clientProvider. The provider is captured once at construction.
   */
  static class TaskGraphFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final CoreComponent appComponent;

    /**
     * builder.clientProvider is copied here, so it must already be set. In this file a null one
     * would only fail when get() calls taskGraph() on it.
     */
    TaskGraphFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.appComponent = component.clientProvider;
    }

    /**
     * Reached through MonitorProducerFactory. Nothing memoizes this factory, so taskGraph() is
     * called again on every get().
     */
    @Override
    public final Object get() {
      // A null task graph throws NullPointerException with this message.
      return Preconditions.checkNotNull(this.appComponent.taskGraph(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getAudioSource() typed as AudioRouteConfig. speechClientFactory is captured at
   * construction.
   */
  static class AudioRouteConfigFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    /**
     * builder.speechClientFactory must already be set. A null one would only fail when get() calls
     * through it.
     */
    AudioRouteConfigFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Only ConditionFactory takes this value, and getAudioSource() is called again on every get().
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getAudioSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes the MicroDetector of speechClientFactory. The factory is captured once at construction.
   */
  static class MicroDetectorFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    MicroDetectorFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * QueryCheckFactory and RecognizerProvider both call this, each call reaching
     * getMicroDetector() again.
     */
    @Override
    public final Object get() {
      // A null detector throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getMicroDetector(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getSyncSettings() typed as AudioRouter. speechClientFactory is captured at construction.
   */
  static class AudioRouterFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    AudioRouterFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * StatusFlagFactory memoizes its own result, but RecognizerProvider also calls this directly.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getSyncSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getAudioSession() typed as AudioResultListener. speechClientFactory is captured at
   * construction.
   */
  static class AudioSessionListenerFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    AudioSessionListenerFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called by RecognizerProvider; nothing caches the value here.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getAudioSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getMicroDetectionManager() typed as DetectionListener. speechClientFactory is captured
   * at construction.
   */
  static class DetectionListenerFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    DetectionListenerFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called by RecognizerProvider; nothing caches the value here.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getMicroDetectionManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getStateMachine() typed as SearchSettings. speechClientFactory is captured at
   * construction.
   */
  static class SearchSettingsFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    SearchSettingsFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called by FlagProviderFactory, whose result is memoized, so it is used once through that
     * path.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getStateMachine(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getAudioOutput() typed as AudioResultListener. speechClientFactory is captured at
   * construction.
   */
  static class AudioOutputListenerFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    AudioOutputListenerFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Has three consumers, and each of their get() calls reaches getAudioOutput() again.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getAudioOutput(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getAudioSink() typed as SoundManager. speechClientFactory is captured at construction.
   */
  static class SoundManagerFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    SoundManagerFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called only through SpeechRecognizerFactory, whose provider is memoized.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getAudioSink(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes GsaConfigFlags from speechClientFactory. The factory is captured once at construction.
   */
  static class GsaConfigFlagsFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    GsaConfigFlagsFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called by SpeechRecognizerFactory and by the unscoped RecognizerFactory, so it may run more
     * than once.
     */
    @Override
    public final Object get() {
      // A null value throws NullPointerException here with this message.
      return Preconditions.checkNotNull(this.speechComponent.gsaConfigFlags(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes the Context of speechClientFactory. The factory is captured once at construction.
   */
  static class ContextFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    ContextFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called only through SpeechRecognizerFactory, whose provider is memoized.
     */
    @Override
    public final Object get() {
      // A null context throws NullPointerException with this message.
      return Preconditions.checkNotNull(this.speechComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes the GraphListener of clientProvider. The provider is captured once at construction.
   */
  static class GraphListenerFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final CoreComponent appComponent;

    /**
     * builder.clientProvider is copied here, just as in TaskGraphFactory, so both of the monitor's
     * inputs come from the same scope.
     */
    GraphListenerFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.appComponent = component.clientProvider;
    }

    /**
     * Reached through MonitorProducerFactory alongside TaskGraphFactory; graphListener() is called
     * on every get().
     */
    @Override
    public final Object get() {
      // A null listener throws NullPointerException with this message.
      return Preconditions.checkNotNull(this.appComponent.graphListener(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getGoogleIdentity() typed as SearchUrlHelper. speechClientFactory is captured at
   * construction.
   */
  static class SearchUrlHelperFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    SearchUrlHelperFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called only through SpeechRecognizerFactory, whose provider is memoized.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getGoogleIdentity(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes SearchCore from speechClientFactory. The factory is captured once at construction.
   */
  static class SearchCoreFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    SearchCoreFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called only through SpeechRecognizerFactory, whose provider is memoized.
     */
    @Override
    public final Object get() {
      // A null SearchCore throws NullPointerException with this message.
      return Preconditions.checkNotNull(this.speechComponent.getSearchCore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getUiTaskRunner() typed as TaskRunnerUi. speechClientFactory is captured at
   * construction.
   */
  static class TaskRunnerUiFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    TaskRunnerUiFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called only through RecognizerUiFactory, whose provider is memoized.
     */
    @Override
    public final Object get() {
      // A null runner throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getUiTaskRunner(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getErrorReporter() typed as AudioPreferences. speechClientFactory is captured at
   * construction.
   */
  static class AudioPreferencesFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    AudioPreferencesFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * RecognizerFactory is unscoped, so this may run on each of its calls; EndpointerFactory also
     * calls it.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getErrorReporter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getAnalytics() typed as Clock. speechClientFactory is captured at construction.
   */
  static class ClockFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    ClockFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Has three consumers: ClientFactory, RecognizerProvider and SpeechRecognizerFactory.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getAnalytics(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes taskRunner() from speechClientFactory. The factory is captured once at construction.
   */
  static class TaskRunnerFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    TaskRunnerFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Has two consumers: ClientFactory and SpeechRecognizerFactory.
     */
    @Override
    public final Object get() {
      // A null runner throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.taskRunner(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getConnectivity() typed as FileStore. speechClientFactory is captured at construction.
   */
  static class FileStoreFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    FileStoreFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Has four consumers, one of them the unscoped RecognizerFactory, so getConnectivity() can run
     * many times.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getConnectivity(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getExecutorFactory() typed as FutureSource. speechClientFactory is captured at
   * construction.
   */
  static class FutureSourceFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    FutureSourceFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called only through FutureResultProvider, whose provider is memoized.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getExecutorFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getRecognitionState() typed as SessionParamsFactory. speechClientFactory is captured at
   * construction.
   */
  static class SessionParamsFactoryFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    SessionParamsFactoryFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called by RecognizerRequestProvider, which is not wrapped in DoubleCheck here.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getRecognitionState(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getSpeechDecoder() typed as HotwordFlagReader. speechClientFactory is captured at
   * construction.
   */
  static class HotwordFlagReaderFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    HotwordFlagReaderFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Has four consumers, among them the unscoped RecognizerRequestProvider.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getSpeechDecoder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getSpeechPrefs() typed as AudioSessionConfig. speechClientFactory is captured at
   * construction.
   */
  static class AudioSessionConfigFactory implements Factory {
    final RecognizerGraph outer;
    final RecognizerGraphBuilder component;
    private final RecognizerEnvironment speechComponent;

    AudioSessionConfigFactory(RecognizerGraph graph, RecognizerGraphBuilder component) {
      this.outer = graph;
      this.component = component;
      this.speechComponent = component.speechClientFactory;
    }

    /**
     * Called by ConditionFactory and by the unscoped SpeechConfigProvider, which feeds
     * RecognizerFactory and EndpointerFactory.
     */
    @Override
    public final Object get() {
      // A null result throws NullPointerException. A result of another type throws
      // ClassCastException.
      return Preconditions.checkNotNull(this.speechComponent.getSpeechPrefs(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
