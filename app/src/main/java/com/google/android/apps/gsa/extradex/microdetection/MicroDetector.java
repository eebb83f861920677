/*
 * Runs one hotword or speech detection session at a time and reports its outcome to a
 * MicroDetectorListener. startRecognition builds a RecognitionRequest from audio settings and
 * flags, loads the recognizer asynchronously, and starts a HotwordDeviceStateChecker;
 * RecognizerDexLoadCallback starts the session once the controller arrives. stopRecognition,
 * reached from RecognizerCallback or stopWithQuery, cancels the checker, tells the controller
 * whether to keep the mic open, and sends the listener at most one callback. The fields shared
 * with these callbacks are read and written under this object's monitor, and startRecognition and
 * stopRecognition must alternate, since each checks mStarted as a precondition.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.RecognitionResult;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.audio2.AudioUtils;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionMode;
import com.google.android.apps.gsa.speech.microdetection.MicroDetectionSettings;
import com.google.android.apps.gsa.speech.microdetection.TriggerTracker;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.AudioSettingsBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestBuilder;
import javax.inject.Provider;

public class MicroDetector {
   /**
    * Id of the running request, passed to configureRecognizer when stopping; null while no session
    * runs.
    */
   private String recognitionId;
   RecognitionController sessionController;
   RecognizerCallback recognizerCallback;
   /**
    * Outcome of the most recent stop; startRecognition resets it to false, so stopWithQuery
    * returns the previous stop's value when nothing was running.
    */
   private boolean keepMicOpen;
   /**
    * Read and updated by RecognizerCallback.onSpeechStart; stopWithQuery clears it before
    * stopping, so a stopped session's metrics are not touched afterwards.
    */
   TriggerTracker detectionMetrics;
   MicroDetectorListener listener;

   /**
    * True from startRecognition until stopRecognition; RecognizerCallback and the dex-load
    * callback test it under the lock to drop events for a stopped session.
    */
   boolean mStarted;
   private final FutureSource threadPool;
   final AudioSessionConfig sessionIdProvider;
   private final TaskRunnerUi uiTaskRunner;
   final ChangeNotifier counter;
   final AudioPreferences audioModeController;
   private final GsaConfigFlags configFlags;
   final HotwordFlagReader experimentFlags;
   private final FutureSource audioSessionProvider;
   private final HotwordDeviceStateChecker hotwordChecker;
   final Provider hotwordDetector;

   public MicroDetector(FutureSource threadPool, AudioSessionConfig sessionIdProvider, TaskRunnerUi uiTaskRunner, AudioPreferences audioModeController, GsaConfigFlags configFlags, HotwordFlagReader experimentFlags, FutureSource audioSessionProvider, HotwordDeviceStateChecker hotwordChecker, Provider hotwordDetector) {
      this.threadPool = threadPool;
      this.sessionIdProvider = sessionIdProvider;
      this.uiTaskRunner = uiTaskRunner;
      this.counter = new ChangeNotifier();
      this.audioModeController = audioModeController;
      this.configFlags = configFlags;
      this.experimentFlags = experimentFlags;
      this.audioSessionProvider = audioSessionProvider;
      this.hotwordChecker = hotwordChecker;
      this.hotwordDetector = hotwordDetector;
   }

   final synchronized boolean isStarted() {
      return this.mStarted;
   }

   /**
    * Stops a running session with no result and with finished and cancelled both false, so
    * stopRecognition clears the listener without calling it; the return value is read outside the
    * lock.
    */
   public final boolean stopWithQuery(Query query) {
      synchronized(this) {
         if (this.mStarted) {
            boolean keepOpen = ((MicroDetectionSettings) this.hotwordDetector.get()).shouldKeepMicOpen(query);
            this.detectionMetrics = null;
            this.stopRecognition(null, false, true, keepOpen, false);
         }
      }

      return this.keepMicOpen;
   }

   final synchronized void startRecognition(DetectionMode detectionMode, TriggerTracker detectionMetrics, int triggerType) {
      // Starting twice without a stop in between throws IllegalStateException.
      Preconditions.checkState(!this.mStarted);
      String sessionId = this.sessionIdProvider.getSessionId();
      this.mStarted = true;
      this.keepMicOpen = false;
      // Paired with setFlag(1L, false) in stopRecognition, so the flag is set exactly while a
      // session runs.
      this.audioModeController.setFlag(1L, true);
      this.experimentFlags.getBoolean(798);
      // Defaults: 16000 Hz sample rate, automatic gain control on, noise suppression, echo
      // cancellation, file recording and level reports off.
      AudioSettingsBuilder tags = new AudioSettingsBuilder();
      tags.noiseSuppression = false;
      tags.echoCancellation = false;
      tags.automaticGainControl = true;
      tags.recordToFile = false;
      tags.sampleRate = 16000;
      tags.useMicrophone = true;
      tags.reportLevels = false;
      // Only non-speech modes, with flag 916 on and trigger type 0 or 2, may take channel config
      // and audio source from integer flags 912 and 913; if that channel config yields one
      // channel, both defaults stay.
      if (!detectionMode.isSpeechMode() && this.experimentFlags.getBoolean(916)) {
         if (triggerType == 0 || triggerType == 2) {
            int channelConfig = this.experimentFlags.getInteger(912);
            int audioSource = this.experimentFlags.getInteger(913);
            // Only multi-channel configurations replace the defaults.
            if (AudioUtils.getChannelCount(channelConfig) > 1) {
               tags.channelConfig = channelConfig;
               tags.audioSource = audioSource;
            }
         }
      }

      RecognitionRequestBuilder builder = new RecognitionRequestBuilder();
      builder.audioParams = tags.build();
      builder.sessionId = sessionId;
      // withRequestType returns the builder used from here on, so later fields go on typedBuilder.
      RecognitionRequestBuilder typedBuilder = builder.withRequestType(8);
      typedBuilder.detectionType = detectionMode.getDetectionType();
      typedBuilder.triggerType = triggerType;
      typedBuilder.speechConfig = this.configFlags.getSpeechConfig();
      typedBuilder.flag206 = this.configFlags.getFlag(206);
      typedBuilder.flag207 = this.configFlags.getFlag(207);
      typedBuilder.flag208 = this.configFlags.getFlag(208);
      typedBuilder.triggerTracker = detectionMetrics;
      // In speech mode, audio states 2 and 4 use the speech-detection endpointer; other states
      // keep the builder's default.
      if (detectionMode.isSpeechMode()) {
         int audioMode = this.audioModeController.getState();
         if (audioMode == 2 || audioMode == 4) {
            typedBuilder.endpointerType = EndpointerType.SPEECH_DETECTION;
         }
      }

      RecognitionRequest request = typedBuilder.build();
      this.recognitionId = request.requestId;
      // Created once and reused by later sessions, since it only holds a reference back to this
      // detector.
      if (this.recognizerCallback == null) {
         this.recognizerCallback = new RecognizerCallback(this);
      }

      // The recognizer loads asynchronously and is started in RecognizerDexLoadCallback.onSuccess,
      // which checks mStarted, so a stop that comes before loading finishes keeps the session from
      // starting.
      ExtraDexCallbacks.addFutureCallback(this.threadPool, this.uiTaskRunner, new RecognizerDexLoadCallback(this, "recognizer", request));
      HotwordDeviceStateChecker checker = this.hotwordChecker;
      // Restarts the device-state checker for this session: any previous executor is shut down, a
      // new named one runs the checker, and the future is kept so stopRecognition can cancel it.
      checker.verifier = this;
      if (checker.checkerExecutor != null) {
         checker.checkerExecutor.shutdown();
      }

      checker.checkerExecutor = checker.executors.newExecutor("HotwordDeviceStateChecker");
      checker.checkerFuture = checker.checkerExecutor.submit(checker);
   }

   /**
    * Chooses at most one listener callback: finished wins over cancelled, which wins over a
    * result; with none of these the listener is cleared silently.
    */
   final synchronized void stopRecognition(RecognitionResult result, boolean finished, boolean completed, boolean keepOpen, boolean cancelled) {
      Preconditions.checkState(this.mStarted);
      HotwordDeviceStateChecker hotwordChecker = this.hotwordChecker;
      // Cancels with interruption, then shuts down and nulls the executor, so a later
      // startRecognition finds nothing left to shut down.
      if (hotwordChecker.checkerFuture != null) {
         hotwordChecker.checkerFuture.cancel(true);
         hotwordChecker.checkerFuture = null;
      }

      if (hotwordChecker.checkerExecutor != null) {
         hotwordChecker.checkerExecutor.shutdown();
         hotwordChecker.checkerExecutor = null;
      }

      // The listener is taken and cleared before any callback, so RecognizerCallback paths that
      // test listener != null ignore events arriving after this stop.
      MicroDetectorListener listener = this.listener;
      this.listener = null;
      this.keepMicOpen = keepOpen;
      Logger2.logInfo("MicroDetector", "Keeping mic open: %b", keepOpen);
      // Null while the recognizer has not loaded yet; the controller is then never told about this
      // request.
      if (this.sessionController != null) {
         this.sessionController.configureRecognizer(this.recognitionId, keepOpen, true);
      }

      ((MicroDetectionSettings) this.hotwordDetector.get()).micOpen = keepOpen;
      this.recognitionId = null;
      // Cleared before the callbacks run, so a listener may call startRecognition from within its
      // callback without tripping the precondition.
      this.mStarted = false;
      this.audioModeController.setFlag(1L, false);
      if (listener != null) {
         if (finished) {
            listener.onFinished(completed);
         } else if (cancelled) {
            listener.onCancelled();
         } else if (result != null) {
            boolean handled;
            // Speech results go to the listener only when final; a non-final one is logged and
            // counts as unhandled.
            if (result instanceof TaskGraph) {
               TaskGraph speechResult = (TaskGraph)result;
               if (speechResult.isFinal) {
                  handled = listener.onSpeechResult(speechResult);
               } else {
                  Logger2.logError("MicroDetector", "#internalStop - SpeechResult tried stopping MicroDetector.");
                  handled = false;
               }
            } else {
               if (!(result instanceof HotwordResult)) {
                  Logger2.logError("MicroDetector", "Wrong result type: %s", result);
               }

               // Any result that is not a TaskGraph is handed over as a HotwordResult.
               handled = listener.onHotwordResult((HotwordResult)result);
            }

            // The mic was meant to stay open but nobody took it over, so close it.
            if (keepOpen && !handled) {
               // When no audio session is available the default null is used, and only the micOpen
               // flag is reset.
               AudioControl audio = (AudioControl)FutureDescriber.getOrDefault(this.audioSessionProvider.getFuture(), (Object)null);
               if (audio != null) {
                  audio.shutdown();
               }

               ((MicroDetectionSettings) this.hotwordDetector.get()).micOpen = false;
               Logger2.logInfo("MicroDetector", "Closing mic");
            }
         }
      }

   }

  /**
   * Runs when the recognizer dex has loaded: keeps its controller and starts the detection request
   * on it, unless the session was stopped in the meantime.
   */
  static class RecognizerDexLoadCallback extends ExtraDexLoadCallback {
      final MicroDetector detector;
      final RecognitionRequest request;

      RecognizerDexLoadCallback(MicroDetector detector, String name, RecognitionRequest request) {
          super(name);
          this.detector = detector;
          this.request = request;
      }

      @Override
      public void onSuccess(Object object) {
          // Locking the detector makes the mStarted test and startSession atomic with respect to
          // stopRecognition.
          synchronized (this.detector) {
              // Stored even when the session was already stopped, so later stops can call
              // configureRecognizer on it.
              this.detector.sessionController = (RecognitionController) object;
              if (this.detector.mStarted) {
                  this.detector.sessionController.startSession(this.request, this.detector.recognizerCallback, null);
              }
          }
      }
  }
}
