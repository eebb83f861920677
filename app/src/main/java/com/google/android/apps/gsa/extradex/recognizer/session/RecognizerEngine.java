/*
 * Holds the shared recognizer resources and builds the per-request parts of speech recognition.
 * The constructor wires RecognizerParams into a RecognizerDependencies and creates four named
 * executors. The static createRecognizerPipeline works out endpointer stage ids and flags from the
 * request, the endpointer and the audio route, then picks endpointer params from the recognition
 * config. It builds the stages and returns a ResponseDispatcher that routes each event class to
 * one stage. createProducer sets the request's client version, then picks a card-mode producer or
 * a voice-search producer.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import com.google.android.apps.gsa.extradex.recognizer.AudioSourceConfig;
import com.google.android.apps.gsa.extradex.recognizer.MicrodetectionConfig;
import com.google.android.apps.gsa.extradex.recognizer.RecognizerDependencies;
import com.google.android.apps.gsa.extradex.recognizer.RecognizerDexComponent;
import com.google.android.apps.gsa.extradex.recognizer.RecognizerParams;
import com.google.android.apps.gsa.extradex.recognizer.endpointing.EndpointerEventProcessor;
import com.google.android.apps.gsa.extradex.recognizer.engine.ProducerFactory;
import com.google.android.apps.gsa.extradex.recognizer.events.ComponentsEvent;
import com.google.android.apps.gsa.extradex.recognizer.events.HotwordBundle;
import com.google.android.apps.gsa.extradex.recognizer.events.MusicBundle;
import com.google.android.apps.gsa.extradex.recognizer.events.PartialResultBundle;
import com.google.android.apps.gsa.extradex.recognizer.events.RecognitionErrorBundle;
import com.google.android.apps.gsa.extradex.recognizer.events.SpeechStartBundle;
import com.google.android.apps.gsa.extradex.recognizer.events.SuggestionResponse;
import com.google.android.apps.gsa.extradex.recognizer.input.AudioInputFactory;
import com.google.android.apps.gsa.extradex.recognizer.input.ListenerAdapter;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.AudioSourceStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.AudioStartStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ComponentsSource;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.EndpointStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.EndpointerConfigStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.HotwordStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.MusicStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.PartialResultStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognitionResultStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RootComponents2;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.SpeechStartStage;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.StageList;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.SuggestionResponseCallback;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.TaskGraph;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.TimerStage;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.CardOptions;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.VoiceSearchRequestProducer;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.AudioStartEvent;
import com.google.android.apps.gsa.shared.speech.EndpointSignal;
import com.google.android.apps.gsa.shared.speech.EndpointerConfig;
import com.google.android.apps.gsa.shared.speech.RecognitionResultBundle;
import com.google.android.apps.gsa.shared.speech.RecognitionTaskEvent;
import com.google.android.apps.gsa.shared.util.PreferenceChangeListener;
import com.google.android.apps.gsa.speech.config.voice.VoiceConfig;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.producers.api.RequestProducer;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.libraries.clock.Clock;
import com.google.voice.config.engine.proto.EndpointerParamsProto;
import com.google.voice.config.engine.proto.RecognitionConfigProto;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

public class RecognizerEngine implements ProducerFactory {
  private final RecognizerComponent audioConfig;
  final FileStore storage;
  public final RecognizerDependencies recognizerCore;
  public final RecognitionResultSource recognizerConfig;
  public final Clock clock;
  public final TaskExecutor executorFactory;
  public final ExecutorService localEngineExecutor;
  public final ExecutorService networkEngineExecutor;
  public final ExecutorService musicDetectorExecutor;
  public final ExecutorService hotwordDetectorExecutor;
  public final GsaConfigFlags configFlags;
  public final AudioPreferences deviceInfo;
  /**
   * Holds the constructor's contextProvider, which is passed on only to
   * VoiceSearchRequestProducer.
   */
  private final Provider providerFactory;
  private final RecognizerDexComponent mRecognizerDexComponent;
  /** The same settings, store and preferences as recognizerConfig, storage and deviceInfo. */
  public final RecognitionResultSource audioSettings;
  public final FileStore fileStore;
  public final AudioPreferences settings;

  public RecognizerEngine(FileStore storage, RecognizerComponent audioConfig,
      RecognitionResultSource recognizerConfig, TaskExecutor executorFactory,
      Clock clock, GsaConfigFlags configFlags,
      Provider contextProvider, PreferenceChangeListener mainPreferenceListener,
      DetectionListener detectionListener, VoiceConfig eventSink,
      com.google.android.libraries.clock.Clock speechTimer, AudioPreferences audioParams, RecognizerDexComponent component) {
    this.storage = storage;
    // Used only to build recognizerCore and not kept as a field.
    RecognizerParams recognizerParams = new RecognizerParams(new AudioInputFactory(),
        eventSink,
        new ListenerAdapter(mainPreferenceListener), speechTimer, recognizerConfig,
        2, 8000);
    this.audioConfig = audioConfig;

    this.recognizerCore = new RecognizerDependencies(recognizerParams, audioConfig,
        new AudioSourceConfig(recognizerConfig),
        new MicrodetectionConfig(detectionListener, recognizerConfig));
    this.recognizerConfig = recognizerConfig;
    this.clock = clock;
    this.executorFactory = executorFactory;
    this.configFlags = configFlags;
    this.deviceInfo = audioParams;
    this.providerFactory = contextProvider;
    this.mRecognizerDexComponent = component;
    this.audioSettings = recognizerConfig;
    this.fileStore = storage;
    this.settings = audioParams;
    // All four executors are created eagerly, once per engine instance, each with its own name.
    this.localEngineExecutor = executorFactory.createExecutor("LocalEngine", true);
    this.networkEngineExecutor = executorFactory.createExecutor("NetworkEngine",
        true);
    this.musicDetectorExecutor = executorFactory.createExecutor("MusicDetector",
        true);
    this.hotwordDetectorExecutor = executorFactory.createExecutor("HotwordDetector",
        true);
  }

  /**
   * Static, so it uses no engine state, only its arguments. It returns the ResponseDispatcher
   * typed as a Decoder.
   */
  public static Decoder createRecognizerPipeline(RecognitionRequest recognitionRequest,
      SessionDefaults endpointerEvents,
      Endpointer endpointer, RecognitionListener recognitionListener,
      AudioPreferences audioPreferences, RecognitionResultSource configProvider,
      RecognitionCallbacks decoderFactory) {
    // The primary endpointer type becomes the first stage id and decides disableIdleHack below.
    int forceMode = endpointer.getPrimaryType();
    int voiceCandidateForMode = 0;
    // Chooses a secondary stage id by endpointer mode. Mode 4 gives 2 when the primary type is 1
    // and a secondary exists. Modes 5 and 8 give none. Any other mode gives 1 when the primary
    // type is 2 and isSecondaryEnabled(false) holds. For example, mode 0 with primary 2 and the
    // secondary enabled yields 1.
    switch (endpointer.params.mMode) {
      case 4: {
        if (endpointer.getPrimaryType() == 1
            && endpointer.hasSecondary()) {
          voiceCandidateForMode = 2;
        }
        break;
      }
      case 5:
      case 8: {
        break;
      }
      default: {
        if (endpointer.getPrimaryType() == 2
            && endpointer.isSecondaryEnabled(false)) {
          voiceCandidateForMode = 1;
        }
        break;
      }
    }

    int temp = audioPreferences.getAudioRoute();

    // True only for request mode 8 when the audio route is 2 or 4.
    boolean waitForPartial = (recognitionRequest.mMode == 8
        && (temp == 2 || temp == 4));

    boolean disableIdleHack = false;
    // Requires dual endpointing, a primary type of 2, and waitForPartial false.
    if (!waitForPartial &&
        recognitionRequest.dualEndpointing && forceMode ==
        2) {
      disableIdleHack = true;
    }

    // Ids are kept in order, primary first and then the secondary, and a zero id is skipped.
    // Secondary 1 is dropped when the endpointer options disable the secondary, but 2 is always
    // kept. For example, primary 2 with secondary 1 gives [2, 1], or [2] when the secondary is
    // disabled.
    LinkedList<Integer> listener_params = new LinkedList<>();

    if (forceMode != 0) {
      listener_params.add(forceMode);
    }
    if ((voiceCandidateForMode != 0) && ((voiceCandidateForMode != 1)
        || (!recognitionRequest.endpointerOptions.disablesSecondary()))) {
      listener_params.add(voiceCandidateForMode);
    }

    int flags = recognitionRequest.enableAllFlags ? 7 : 1;

    // With disableIdleHack the primary gets 2 and the secondary gets the computed flags. Otherwise
    // the primary gets the flags and the secondary gets 0. For example, enableAllFlags plus
    // disableIdleHack gives primary 2 and secondary 7.
    int primaryFlags = disableIdleHack ? 2 : flags;
    int secondaryFlags = (disableIdleHack) ? flags : 0;

    boolean useAlternateConfig = recognitionRequest.useAlternateConfig;
    int mode = recognitionRequest.mMode;
    boolean overrideTimeout = !recognitionRequest.hasCustomTimeout;
    RecognitionConfigProto recognitionConfigProto = configProvider.getRecognitionConfig();
    // Modes 1 and 3 use the alternate or standard config depending on useAlternateConfig, mode 0
    // uses the primary config, and any other mode uses the default config. The result is null when
    // the chosen config is absent.
    EndpointerParamsProto paramsProto = switch (mode) {
      case 1: {
        yield (!(useAlternateConfig)) ? (recognitionConfigProto.standardConfig == null) ? null
            : recognitionConfigProto.standardConfig.endpointerParams :
            (recognitionConfigProto.alternateConfig == null) ? null
            : recognitionConfigProto.alternateConfig.endpointerParams;
      }
      case 3: {
        yield (!(useAlternateConfig)) ? (recognitionConfigProto.standardConfig == null) ? null
            : recognitionConfigProto.standardConfig.endpointerParams :
            (recognitionConfigProto.alternateConfig == null) ? null
            : recognitionConfigProto.alternateConfig.endpointerParams;
      }
      case 0: {
        yield (recognitionConfigProto.primaryConfig == null) ? null :
            recognitionConfigProto.primaryConfig.endpointerParams;
      }
      default: {
        yield (recognitionConfigProto.defaultConfig == null) ? null :
            recognitionConfigProto.defaultConfig.endpointerParams;
      }
    };

    // Without a custom timeout on the request, timeoutMs is forced to 20000 and its bit is set.
    // When paramsProto is null no timeout is applied, and the processor receives null.
    if (paramsProto != null && overrideTimeout) {
      paramsProto.timeoutMs = 20000;
      paramsProto.bitField0 |= 8;
    }

    // One processor is shared by the audio-start, endpointer-config and endpoint stages, so all
    // three act on the same endpointer state.
    EndpointerEventProcessor endpointerProcessor = new EndpointerEventProcessor(
        primaryFlags, secondaryFlags, recognitionListener, paramsProto);

    // The same StageList instance goes to both audioSourceStage and endpointStage.
    StageList list = new StageList(listener_params);

    AudioSourceStage audioSourceStage = new AudioSourceStage(decoderFactory, endpointerEvents,
        recognitionListener, list);

    AudioStartStage startStage = new AudioStartStage(endpointerProcessor, endpointerEvents);

    EndpointerConfigStage endpointerProcessorAdapter = new EndpointerConfigStage(
        endpointerProcessor);

    TimerStage timerStage = new TimerStage();

    // timerStage reaches the pipeline only through endpointStage, since it is never registered
    // with the dispatcher.
    EndpointStage endpointStage = new EndpointStage(decoderFactory,
        endpointerProcessor, timerStage, recognitionListener,
        list);

    TaskGraph taskGraph = new TaskGraph(recognitionListener);

    RecognitionResultStage resultStage = new RecognitionResultStage(
        recognitionListener);

    SuggestionResponseCallback networkResultStage =
        new SuggestionResponseCallback(
            recognitionListener);

    ComponentsSource componentsSourceCallback = new ComponentsSource(
        recognitionListener);

    PartialResultStage partialResultStage = new PartialResultStage(
        recognitionListener);

    HotwordStage hotwordStage = new HotwordStage(recognitionListener);

    MusicStage musicStage = new MusicStage(recognitionListener);

    SpeechStartStage speechStartStage = new SpeechStartStage(
        recognitionListener);

    RootComponents2 recognitionErrorStage = new RootComponents2(
        recognitionListener);


    // endpointStage is both a consumer of audioSourceStage and the registered processor for
    // EndpointSignal events.
    audioSourceStage.consumers.add(endpointStage);
    // The dispatcher wraps audioSourceStage, so that stage is the pipeline's entry point.
    ResponseDispatcher responseDispatcher = new ResponseDispatcher(audioSourceStage);
    // Each event type is routed to the stage that handles it.
    responseDispatcher.registerProcessor(EndpointSignal.class, endpointStage);
    responseDispatcher.registerProcessor(RecognitionResultBundle.class, resultStage);
    responseDispatcher.registerProcessor(AudioStartEvent.class, startStage);
    responseDispatcher.registerProcessor(RecognitionTaskEvent.class, taskGraph);
    responseDispatcher.registerProcessor(EndpointerConfig.class,
        endpointerProcessorAdapter);
    responseDispatcher.registerProcessor(SuggestionResponse.class, networkResultStage);
    responseDispatcher.registerProcessor(ComponentsEvent.class, componentsSourceCallback);
    responseDispatcher.registerProcessor(PartialResultBundle.class,
        partialResultStage);
    responseDispatcher.registerProcessor(HotwordBundle.class, hotwordStage);
    responseDispatcher.registerProcessor(MusicBundle.class, musicStage);
    responseDispatcher.registerProcessor(SpeechStartBundle.class,
        speechStartStage);
    responseDispatcher.registerProcessor(RecognitionErrorBundle.class,
        recognitionErrorStage);
    return responseDispatcher;
  }

  @Override
  public final RequestProducer createProducer(AudioSource audioSource,
      RecognitionRequest request) {
    RecognizerComponent component = this.audioConfig;
    // The request's client info names the app's own version, as the app's event logs do.
    request.clientVersion = com.google.android.apps.gsa.di.ComponentLocator
        .getComponentGraph(component.getAppContext()).getVersionName();
    // Card mode gets CardOptions, which takes neither providerFactory nor storage. Every other
    // mode gets VoiceSearchRequestProducer, which takes both.
    return
        (RecognitionRequest.isCardMode(request.mMode)) ? new CardOptions(
            this.executorFactory, audioSource, component, request, this.mRecognizerDexComponent,
            this.configFlags) : new VoiceSearchRequestProducer(
            this.configFlags, this.executorFactory,
            audioSource, component, request, this.providerFactory, this.storage, this.mRecognizerDexComponent);
  }
}
