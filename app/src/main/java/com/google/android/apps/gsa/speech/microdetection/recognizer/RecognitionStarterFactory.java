/*
 * Creates a fresh RecognitionStarter on each get call. It takes one value from each of five
 * providers and casts each value to the type the constructor expects. The providers must be bound
 * to TaskExecutor, AudioPreferences, ExtraDexRegistry, DetectionListener and GsaConfigFlags
 * respectively, or a ClassCastException is thrown when get runs.
 */
package com.google.android.apps.gsa.speech.microdetection.recognizer;

import dagger.internal.Factory;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import javax.inject.Provider;

public final class RecognitionStarterFactory implements Factory {
   private final Provider taskRunnerProvider;
   private final Provider eventLoggerProvider;
   private final Provider preferencesProvider;
   private final Provider detectionConfigProvider;
   private final Provider configFlagsProvider;

   @Override
   public final Object get() {
      // The argument order must match the RecognitionStarter constructor. If two providers of
      // different types are swapped, the mistake shows up only at runtime, as a failed cast.
      return new RecognitionStarter((TaskExecutor)this.taskRunnerProvider.get(), (AudioPreferences)this.eventLoggerProvider.get(), (ExtraDexRegistry)this.preferencesProvider.get(), (DetectionListener)this.detectionConfigProvider.get(), (GsaConfigFlags)this.configFlagsProvider.get());
   }

   public RecognitionStarterFactory(Provider taskRunnerProvider, Provider eventLoggerProvider, Provider preferencesProvider, Provider detectionConfigProvider, Provider configFlagsProvider) {
      this.taskRunnerProvider = taskRunnerProvider;
      this.eventLoggerProvider = eventLoggerProvider;
      this.preferencesProvider = preferencesProvider;
      this.detectionConfigProvider = detectionConfigProvider;
      this.configFlagsProvider = configFlagsProvider;
   }
}
