/*
 * Dagger provides-method factory that returns a future of the RecognitionController built by the
 * dynamically loaded RecognizerFactory. get() resolves some providers at once, asks
 * ExtraDexRegistry for the recognizer module, and chains a transform that calls createRecognizer
 * once the module is ready. Providers read inside the transform are resolved only then, on the
 * thread running it, and sessionProvider is passed through unresolved for the recognizer to call.
 */
package com.google.android.apps.gsa.speech.recognizer;

import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.util.PreferenceChangeListener;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.config.SpeechLoggerConfig;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecognizerFutureFactory
  implements Factory
{
  /**
   * Field names here do not follow the types cast from them; get() shows what each provider must
   * produce, for example this one an ExtraDexRegistry and runnerProvider a TaskExecutor.
   */
  private final Provider taskProvider;
  private final Provider runnerProvider;
  private final Provider executorProvider;
  private final Provider settingsProvider;
  private final Provider recognizerFactoryProvider;
  private final Provider recognitionResultSourceProvider;
  private final Provider flagsProvider;
  private final Provider audioEventBusProvider;
  private final Provider sessionProvider;
  private final Provider preferenceChangeListenerProvider;
  private final Provider detectionListenerProvider;
  private final Provider speechLoggerConfigProvider;
  private final Provider clockProvider;
  private final Provider audioPreferencesProvider;
  private final Provider recognizerSourceProvider;
  private final Provider audioCaptureProvider;

  public RecognizerFutureFactory(Provider taskProvider, Provider runnerProvider, Provider executorProvider, Provider settingsProvider, Provider recognizerFactoryProvider, Provider recognitionResultSourceProvider, Provider flagsProvider, Provider audioEventBusProvider, Provider sessionProvider, Provider preferenceChangeListenerProvider, Provider detectionListenerProvider, Provider speechLoggerConfigProvider, Provider clockProvider, Provider audioPreferencesProvider, Provider recognizerSourceProvider, Provider audioCaptureProvider)
  {
    this.taskProvider = taskProvider;
    this.runnerProvider = runnerProvider;
    this.executorProvider = executorProvider;
    this.settingsProvider = settingsProvider;
    this.recognizerFactoryProvider = recognizerFactoryProvider;
    this.recognitionResultSourceProvider = recognitionResultSourceProvider;
    this.flagsProvider = flagsProvider;
    this.audioEventBusProvider = audioEventBusProvider;
    this.sessionProvider = sessionProvider;
    this.preferenceChangeListenerProvider = preferenceChangeListenerProvider;
    this.detectionListenerProvider = detectionListenerProvider;
    this.speechLoggerConfigProvider = speechLoggerConfigProvider;
    this.clockProvider = clockProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.recognizerSourceProvider = recognizerSourceProvider;
    this.audioCaptureProvider = audioCaptureProvider;
  }

  @Override
  public final Object get()
  {
    // These values are fetched and cast while get() runs, so a wrongly typed binding fails at
    // injection time rather than when the module finishes loading.
    ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry)this.taskProvider.get();
    final TaskExecutor taskExecutor = (TaskExecutor)this.runnerProvider.get();
    final FutureSource futureSource = (FutureSource)this.executorProvider.get();
    final RecognizerComponent recognizerComponent = (RecognizerComponent)this.recognizerFactoryProvider.get();
    final com.google.android.libraries.clock.Clock audioEventBus = (com.google.android.libraries.clock.Clock)this.audioEventBusProvider.get();
    final Clock clock = (Clock)this.clockProvider.get();
    final AudioPreferences audioPreferences = (AudioPreferences)this.audioPreferencesProvider.get();
    // Wrapped in a Lazy so the recognizer source is not created now; the recognizer can resolve it
    // later, at most once.
    final Lazy recognizerSource = DoubleCheck.lazy(this.recognizerSourceProvider);
    final AudioCapture audioCapture = (AudioCapture)this.audioCaptureProvider.get();

    // The remaining dependencies are resolved only once the recognizer module has loaded.
    ListenableFuture recognizerFuture = Futures.transform(extraDexRegistry.getFeatureFuture(RecognizerFactory.recognizerLoader), new Function()
    {
      @Override
      public final Object apply(Object input)
      {
        // The executor is the shared one from RecognizerExecutors, which uses this taskExecutor
        // only if no executor exists yet. The argument order matches createRecognizer:
        // audioEventBus fills the first Clock slot and clock the second.
        return ((RecognizerFactory)input).createRecognizer(RecognizerExecutors.getGrecoExecutor(taskExecutor),
        		futureSource,
        		(FileStore)RecognizerFutureFactory.this.settingsProvider.get(),
        		recognizerComponent,
        		(RecognitionResultSource)RecognizerFutureFactory.this.recognitionResultSourceProvider.get(),
        		(GsaConfigFlags)RecognizerFutureFactory.this.flagsProvider.get(),
        		taskExecutor,
        		audioEventBus,
        		RecognizerFutureFactory.this.sessionProvider,
        		(PreferenceChangeListener)RecognizerFutureFactory.this.preferenceChangeListenerProvider.get(),
        		(DetectionListener)RecognizerFutureFactory.this.detectionListenerProvider.get(),
        		((SpeechLoggerConfig)RecognizerFutureFactory.this.speechLoggerConfigProvider.get()).voiceConfig,
        		clock,
        		audioPreferences,
        		recognizerSource,
        		audioCapture);
      }
    });
    // Futures.transform never returns null, so this check only satisfies the provides-method
    // contract.
    return Preconditions.checkNotNull(recognizerFuture, "Cannot return null from a non-@Nullable @Provides method");
  }
}
