package com.google.android.apps.gsa.extradex.recognizer.session3;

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
import com.google.android.apps.gsa.speech.engine.callback.QueryAudioProvider;
import com.google.android.apps.gsa.speech.engine.callback.SpeechConfigProvider;
import com.google.android.apps.gsa.speech.factory.RecognizerFactory;
import com.google.android.apps.gsa.speech.recognition.session.AlwaysTrueProvider;
import com.google.android.apps.gsa.speech.recognition.session.NonNullBooleanProvider;
import com.google.android.apps.gsa.speech.recognition.session.QueryIntProvider;
import com.google.android.apps.gsa.speech.recognition.session.StartAction;
import com.google.android.apps.gsa.speech.recognition.session.StopAction;
import com.google.android.apps.gsa.tasks.producers.MonitorProducerFactory;
import com.google.android.apps.gsa.tasks.producers.SingletonSetFactory;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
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
    private final Producer recognitionRunner;

    RecognizerGraph(RecognizerGraphBuilder builder) {
        Provider executor = DoubleCheck.provider(new ExecutorFactory(InstanceFactory.create(builder.executor)));
        Provider selfProvider = InstanceFactory.create(this);
        Provider monitorProducer = MonitorProducerFactory.create(MembersInjectors.noOp(),
                new RecognizerGraph$1(this, builder), new RecognizerGraph$12(this, builder));
        Provider monitorSet = SetFactory.create(SingletonSetFactory.create(monitorProducer), EmptySetFactory.INSTANCE);
        Provider sequencer = new SharedStateFactory(builder.sharedState, selfProvider, monitorSet);

        // Component-method providers: each reads one value of the environment or the scope.
        Provider audioConfigProvider = new RecognizerGraph$2(this, builder);
        Provider detectorProvider = new RecognizerGraph$3(this, builder);
        Provider statusProvider = new RecognizerGraph$4(this, builder);
        Provider audioSourceProvider = new RecognizerGraph$5(this, builder);
        Provider microDetectorProvider = new RecognizerGraph$6(this, builder);
        Provider settingsProvider = new RecognizerGraph$7(this, builder);
        Provider audioProvider = new RecognizerGraph$8(this, builder);
        Provider audioListenerProvider = new RecognizerGraph$9(this, builder);
        Provider flagsProvider = new RecognizerGraph$10(this, builder);
        Provider stateProvider = new RecognizerGraph$11(this, builder);
        Provider coreProvider = new RecognizerGraph$13(this, builder);
        Provider searchCoreProvider = new RecognizerGraph$14(this, builder);
        Provider uiProvider = new RecognizerGraph$15(this, builder);
        Provider endpointConfigProvider = new RecognizerGraph$16(this, builder);
        Provider contextProvider = new RecognizerGraph$17(this, builder);
        Provider taskRunnerProvider = new RecognizerGraph$18(this, builder);
        Provider ioProvider = new RecognizerGraph$19(this, builder);
        Provider futureSourceProvider = new RecognizerGraph$20(this, builder);
        Provider requestFactoryProvider = new RecognizerGraph$21(this, builder);
        Provider configProvider = new RecognizerGraph$22(this, builder);
        Provider conditionProvider = new RecognizerGraph$23(this, builder);

        Provider queryProvider = DoubleCheck.provider(QueryProvider.create(builder.querySession));
        Provider clientProvider = DoubleCheck.provider(ClientFactory.create(queryProvider, contextProvider, taskRunnerProvider, ioProvider));
        Provider futureResultProvider = DoubleCheck.provider(FutureResultProvider.create(futureSourceProvider));
        Provider conditionSource = DoubleCheck.provider(ConditionFactory.create(configProvider, conditionProvider, audioConfigProvider));
        Provider flagProvider = DoubleCheck.provider(StatusFlagFactory.create(statusProvider));
        Provider queryCheck = DoubleCheck.provider(QueryCheckFactory.create(detectorProvider, queryProvider, flagProvider));
        Provider enabledProvider = DoubleCheck.provider(FlagProviderFactory.create(settingsProvider));
        Provider queryAudioProvider = QueryAudioProvider.create(queryProvider, audioProvider);
        Provider recognizerProvider = DoubleCheck.provider(RecognizerProvider.create(queryProvider, conditionSource,
                queryCheck, contextProvider, flagProvider, configProvider, statusProvider,
                audioSourceProvider, microDetectorProvider, detectorProvider, ioProvider,
                enabledProvider, queryAudioProvider));
        Provider connectivityProvider = DoubleCheck.provider(ConnectivityContextProvider.create(builder.querySession));
        Provider queryIntProvider = QueryIntProvider.create(queryProvider);
        Provider booleanProvider = NonNullBooleanProvider.create(recognizerProvider);
        Provider requestProvider = RecognizerRequestProvider.create(requestFactoryProvider, recognizerProvider,
                queryProvider, connectivityProvider, queryIntProvider, booleanProvider,
                AlwaysTrueProvider.INSTANCE, configProvider);
        Provider recognizerConfigProvider = DoubleCheck.provider(RecognizerConfigProvider.create(builder.querySession));
        Provider audioInputProvider = DoubleCheck.provider(AudioSourceFactory.create(builder.querySession));
        Provider optionalProvider = DoubleCheck.provider(OptionalFactory.create(builder.querySession));
        Provider callbackProvider = DoubleCheck.provider(CallbackProvider.create(builder.querySession));
        Provider resultFutureProvider = DoubleCheck.provider(ResultFutureProvider.create(builder.resultHolder));
        Provider forwardingCallback = ForwardingRecognizerCallbackProvider.create(callbackProvider, resultFutureProvider);
        Provider recognitionSessionProvider = DoubleCheck.provider(SpeechRecognizerFactory.create(audioProvider,
                queryProvider, audioListenerProvider, ioProvider, taskRunnerProvider,
                contextProvider, flagsProvider, configProvider, stateProvider, coreProvider,
                searchCoreProvider, recognizerConfigProvider, audioInputProvider, optionalProvider,
                forwardingCallback));
        Provider resultProvider = DoubleCheck.provider(RecognitionConfigProvider.create(futureResultProvider, requestProvider));
        Provider recognizerUiProvider = DoubleCheck.provider(RecognizerUiFactory.create(recognitionSessionProvider,
                uiProvider, resultProvider));
        Provider speechConfigProvider = SpeechConfigProvider.create(conditionProvider);
        Provider recognizerFactoryProvider = RecognizerFactory.create(requestProvider, speechConfigProvider,
                ioProvider, endpointConfigProvider, flagsProvider);
        Provider endpointerFactoryProvider = DoubleCheck.provider(EndpointerFactory.create(requestProvider, DefaultSessionProvider.INSTANCE,
                recognizerFactoryProvider, recognizerUiProvider, endpointConfigProvider,
                speechConfigProvider, resultProvider));
        Provider sessionFactoryProvider = SessionFactory.create(recognizerProvider);
        Provider streamingSessionProvider = DoubleCheck.provider(StreamingRecognitionSessionProvider.create(MembersInjectors.noOp(),
                futureResultProvider, requestProvider, clientProvider, audioProvider,
                recognizerUiProvider, recognizerFactoryProvider, endpointerFactoryProvider,
                sessionFactoryProvider, booleanProvider));
        // Start and stop share the session's one ActionFutures.
        Producer startAction = new StartAction(builder.actionFutures, executor, sequencer);
        Provider startingProvider = DoubleCheck.provider(StartingProvider.create(streamingSessionProvider));
        Producer stopAction = new StopAction(builder.actionFutures, executor, sequencer);
        Producer stopCaptureTask = new StopCaptureTask(executor, sequencer, stopAction,
                Producers.producerFromProvider(startingProvider));
        Producer pipelineResultTask = new com.google.android.apps.gsa.extradex.recognizer.pipeline.ResultTask(
                executor, sequencer, stopCaptureTask, Producers.producerFromProvider(startingProvider));
        Producer configureTask = new ConfigureRecognitionTask(executor, sequencer, startAction,
                Producers.producerFromProvider(startingProvider), pipelineResultTask);
        Producer configureAudioTask = new ConfigureRecognitionWithAudioTask(executor, sequencer, startAction,
                Producers.producerFromProvider(startingProvider), pipelineResultTask, configureTask);
        Producer passThroughTask = new PassThroughTask(executor, sequencer,
                Producers.producerFromProvider(resultFutureProvider));
        Producer prepareTask = new PrepareRecognitionTask(executor, sequencer,
                passThroughTask, Producers.producerFromProvider(startingProvider));
        // No endpointer tasks: the finish task waits on the prepared result and an empty set.
        Producer finishTask = new FinishRecognitionTask(executor, sequencer, prepareTask, SetProducer.create());
        this.recognitionRunner = new WaitForSourcesTask(executor, sequencer, configureTask, configureAudioTask, finishTask);
    }

    @Override
    public final ListenableFuture startRecognition() {
        return this.recognitionRunner.get();
    }
}
