/*
 * Starts a verification pass through recognizer code that is loaded from an extra dex.
 * startRecognition registers a "recognizer" load callback with the ExtraDexRegistry and the task
 * executor. On success, the callback casts the loaded object to RecognizerFactory and forwards the
 * call's arguments, together with the constructor's dependencies, to runVerification.
 * startRecognition returns nothing, so any outcome has to come back through the HotwordCallback it
 * passes along.
 */
package com.google.android.apps.gsa.speech.microdetection.recognizer;

import android.content.Context;

import com.google.android.apps.gsa.hotword.HotwordCallback;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;

import java.util.List;

public class RecognitionStarter {
   /**
    * These fields are set once in the constructor. The anonymous callback reads them when loading
    * succeeds, which may be after startRecognition has returned.
    */
   final TaskExecutor taskRunner;
   final AudioPreferences eventLogger;
   private final ExtraDexRegistry preferences;
   final DetectionListener detectionConfig;
   final GsaConfigFlags configFlags;

   public RecognitionStarter(TaskExecutor taskRunner, AudioPreferences eventLogger, ExtraDexRegistry preferences, DetectionListener detectionConfig, GsaConfigFlags configFlags) {
      this.taskRunner = taskRunner;
      this.eventLogger = eventLogger;
      this.preferences = preferences;
      this.detectionConfig = detectionConfig;
      this.configFlags = configFlags;
   }

   /**
    * The parameters are final because the anonymous callback captures them; their values reach
    * runVerification unchanged.
    */
   public final void startRecognition(final Context context, final String locale, final String modelName, final int startOffset, final int endOffset, final boolean isFirstPass, final boolean isHotwordTriggered, final List supportedLanguages, final HotwordCallback activityInjector) {
      // Runs the verification once the recognizer code has been loaded.
      ExtraDexCallbacks.addLoadCallback(this.preferences, RecognizerFactory.recognizerLoader, this.taskRunner, new ExtraDexLoadCallback("recognizer") {
         // The loaded object must be a RecognizerFactory or the cast throws inside the callback.
         // runVerification takes its arguments in a different order from startRecognition, with
         // the stored dependencies interleaved among the call's own arguments.
         @Override
         public void onSuccess(Object featureObject) {
            ((RecognizerFactory) featureObject).runVerification(context, detectionConfig, taskRunner, configFlags, locale, modelName, startOffset, endOffset, isFirstPass, isHotwordTriggered, supportedLanguages, activityInjector, eventLogger);
         }
      });
   }
}
