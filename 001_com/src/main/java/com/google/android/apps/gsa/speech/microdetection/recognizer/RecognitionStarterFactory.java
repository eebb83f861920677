package com.google.android.apps.gsa.speech.microdetection.recognizer;

import a.a.d_2;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.audio.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import d.a.a_2;

public final class RecognitionStarterFactory implements d_2 {
   private final a_2 taskRunnerProvider;
   private final a_2 eventLoggerProvider;
   private final a_2 preferencesProvider;
   private final a_2 detectionConfigProvider;
   private final a_2 configFlagsProvider;

   /**
    * Builds a new RecognitionStarter on each call and queries every provider again; the casts must
    * follow the constructor's parameter order, or a ClassCastException results.
    */
   @Override
   public final Object get() {
      return new RecognitionStarter((TaskExecutor)this.taskRunnerProvider.get(), (AudioPreferences)this.eventLoggerProvider.get(), (ExtraDexRegistry)this.preferencesProvider.get(), (DetectionListener)this.detectionConfigProvider.get(), (GsaConfigFlags)this.configFlagsProvider.get());
   }

   /**
    * The providers are only stored here; none is queried until get().
    */
   public RecognitionStarterFactory(a_2 taskRunnerProvider, a_2 eventLoggerProvider, a_2 preferencesProvider, a_2 detectionConfigProvider, a_2 configFlagsProvider) {
      this.taskRunnerProvider = taskRunnerProvider;
      this.eventLoggerProvider = eventLoggerProvider;
      this.preferencesProvider = preferencesProvider;
      this.detectionConfigProvider = detectionConfigProvider;
      this.configFlagsProvider = configFlagsProvider;
   }
}
