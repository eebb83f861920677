/*
 * Implements the recognizer environment by forwarding each getter to a provider on the root
 * component passed in, casting that provider's get() result to the getter's return type. The only
 * state is the parent reference, and every call does a fresh get(), so whether two calls return
 * the same instance is decided by the parent's provider. createRequestHandler passes this object
 * into each RecognitionSubcomponent, which reaches the root bindings through it. Apart from
 * construction, no call order is required.
 */
package com.google.android.apps.gsa.velvet;

import android.content.Context;

import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.request.RequestHandler;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.config.SpeechLoggerConfig;
import com.google.android.apps.gsa.speech.config.recognizer.RecognizerSettings;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.android.libraries.clock.Clock;

/** Speech environment that hands out bindings of the parent component. */
final class SpeechComponentImpl implements RecognizerEnvironment {
  /**
   * Every getter looks up a parent field at call time; this class caches nothing of its own.
   */
  final VelvetRootComponent parent;

  /**
   * No null check is made, so a null parent shows up as a NullPointerException on the first getter
   * call, not here.
   */
  SpeechComponentImpl(VelvetRootComponent parent) {
    this.parent = parent;
  }

  /**
   * The returned value depends on the parent field read, not on the getter name. For example,
   * getTaskExecutors() returns parent.audioOutput.
   */
  @Override
  public final Context getContext() {
    // This is the same parent.appContext that VelvetComponentImpl passes to its executor,
    // scheduler, intent starter and file storage factories.
    return (Context) parent.appContext.get();
  }

  /**
   * getExecutorFactory() also returns a FutureSource, but from parent.sharedStoreProvider.
   */
  @Override
  public final FutureSource getTaskExecutors() {
    return ((FutureSource) parent.audioOutput.get());
  }

  @Override
  public final AudioRouter getSyncSettings() {
    // The cast runs on every call, so a provider whose value is not an AudioRouter throws
    // ClassCastException here, not when this object is built.
    return ((AudioRouter) parent.audioListener.get());
  }

  @Override
  public final SoundManager getAudioSink() {
    return ((SoundManager) parent.audioPipeline.get());
  }

  @Override
  public final AudioRouteConfig getAudioSource() {
    return ((AudioRouteConfig) parent.audioPipelineProvider.get());
  }

  @Override
  public final Clock getAnalytics() {
    // parent.clientInfo is also the provider that RecognitionSubcomponent hands to its request
    // context and dispatcher factories, so this getter and those factories read one binding.
    return ((Clock) parent.clientInfo.get());
  }

  @Override
  public final SearchCore getSearchCore() {
    return ((SearchCore) parent.sidekickSession.get());
  }

  @Override
  public final SearchStats getSearchShared() {
    return ((SearchStats) parent.sharedSearchProvider.get());
  }

  @Override
  public final SpeechLoggerConfig getSpeechLoggerConfig() {
    return ((SpeechLoggerConfig) parent.speechSession.get());
  }

  @Override
  public final GsaConfigFlags gsaConfigFlags() {
    return ((GsaConfigFlags) parent.eventQueueProvider.get());
  }

  /**
   * getAudioOutput() also returns an AudioResultListener, but from parent.audioInputProvider, so the two
   * may differ.
   */
  @Override
  public final AudioResultListener getAudioSession() {
    return ((AudioResultListener) parent.micDetectorSingleton.get());
  }

  @Override
  public final DetectionListener getMicroDetectionManager() {
    return ((DetectionListener) parent.microDetectionRouterProvider.get());
  }

  @Override
  public final MicroDetector getMicroDetector() {
    // Reads parent.hotwordServiceProvider, a different field from the parent.hotwordProvider that
    // feeds the graph listener and VelvetComponentImpl.dumpableRegistry().
    return ((MicroDetector) parent.hotwordServiceProvider.get());
  }

  @Override
  public final AccountProvider getGaiaAccount() {
    // VelvetComponentImpl reads this same parent.gaiaProvider and combines it with
    // velourManagerProvider to build its account info.
    return ((AccountProvider) parent.gaiaProvider.get());
  }

  @Override
  public final FileStore getConnectivity() {
    return ((FileStore) parent.ioFileProvider.get());
  }

  @Override
  public final RecognizerSettings getRecognizerSettings() {
    return ((RecognizerSettings) parent.cardSettingsProvider.get());
  }

  @Override
  public final FlagReader getCoreServices() {
    return ((FlagReader) parent.searchContextProvider.get());
  }

  @Override
  public final FutureSource getExecutorFactory() {
    return ((FutureSource) parent.sharedStoreProvider.get());
  }

  @Override
  public final SearchUrlHelper getGoogleIdentity() {
    return ((SearchUrlHelper) parent.googleBindingProvider.get());
  }

  @Override
  public final SessionParamsFactory getRecognitionState() {
    return ((SessionParamsFactory) parent.audioProvider.get());
  }

  @Override
  public final HotwordFlagReader getSpeechDecoder() {
    return ((HotwordFlagReader) parent.configStoreProvider.get());
  }

  @Override
  public final TaskRunnerUi getUiTaskRunner() {
    // The UI runner comes from parent.clientConfigProvider, while taskRunner() below reads
    // parent.executorProvider, so the two runners come from separate providers.
    return ((TaskRunnerUi) parent.clientConfigProvider.get());
  }

  /**
   * Same parent.executorProvider that VelvetComponentImpl uses for its task executor.
   */
  @Override
  public final TaskRunner taskRunner() {
    return (TaskRunner) parent.executorProvider.get();
  }

  @Override
  public final AudioResultListener getAudioOutput() {
    return ((AudioResultListener) parent.audioInputProvider.get());
  }

  @Override
  public final AudioSessionConfig getSpeechPrefs() {
    return ((AudioSessionConfig) parent.microdetector.get());
  }

  @Override
  public final SearchSettings getStateMachine() {
    return ((SearchSettings) parent.searchIndexProvider.get());
  }

  /**
   * Unboxes the Boolean. A null from parent.eventCallback throws NullPointerException.
   */
  @Override
  public final boolean isLowRamDevice() {
    return ((Boolean) parent.eventCallback.get());
  }

  @Override
  public final AudioPreferences getErrorReporter() {
    return ((AudioPreferences) parent.hotwordSettingsProvider.get());
  }

  /**
   * Each call builds a new subcomponent with its own provider fields, so no provider field is
   * shared between two requests.
   */
  @Override
  public final RequestHandler createRequestHandler(TaskRequest request) {
    // Passing this rather than parent is why the subcomponent reads root bindings through
    // parent.parent. A null request is rejected by checkNotNull in the subcomponent's constructor.
    return new RecognitionSubcomponent(this, request);
  }
}
