/*
 * Intent service that runs speaker verification again over the stored audio of the current
 * account. startVerification queues an intent with preset extras. onHandleIntent checks flags, the
 * language's model info and enrollment, then collects the account's stored verification audio. If
 * the speaker model is loaded it calls verifySpeaker at once; otherwise it passes loadModel a
 * VerifySpeakerRunnable holding the same arguments. verifySpeaker may stop early in update-only
 * mode; otherwise it opens each file as an audio source and starts recognition with a
 * VerificationCallback.
 */
package com.google.android.apps.gsa.hotword.verification.service;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.service.BaseIntentService;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.audio2.AudioFileStore;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.AudioStoreType;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.LocationOracle;
import com.google.android.apps.gsa.speech.microdetection.MicroDetection;
import com.google.android.apps.gsa.speech.microdetection.model.ModelInfo;
import com.google.android.apps.gsa.speech.microdetection.recognizer.RecognitionStarter;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import dagger.Lazy;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

public class VerificationService extends BaseIntentService {
   HotwordFlagReader speechSettings;
   AudioSessionConfig accountHelper;
   SearchSettings featureFlags;
   ConfigProvider gsaConfig;
   RecognitionStarter verificationRunner;
   DetectionListener speakerModels;
   Lazy microDetector;

   public VerificationService() {
      super(VerificationService.class.getSimpleName());
   }

   /**
    * Injection follows super.onCreate and comes before any onHandleIntent, which reads every
    * injected field.
    */
   @Override
   public void onCreate() {
      super.onCreate();
      ((ServiceInjector) this.getApplicationContext()).inject(this);
   }

   public static void startVerification(Context context) {
      // Sends mode 1 with update_only true. onHandleIntent then goes on only for an enrolled
      // account, and verifySpeaker only when the stored model is not compatible.
      context.startService((new Intent(context, VerificationService.class)).putExtra("sample_rate_hz", 16000).putExtra("speaker_mode", 1).putExtra("update_only", true));
   }

   @Override
   public void onHandleIntent(Intent intent) {
      // onHandleIntent can receive a null intent; here that case is only logged.
      if (intent == null) {
         Logger2.logWarning("VerificationService", "onHandleIntent(null)");
      } else {
         // Defaults used when an extra is missing are 16000 Hz, mode 2 and updateOnly false. The
         // mode default differs from the 1 that startVerification sends.
         int sampleRateHz = intent.getIntExtra("sample_rate_hz", 16000);
         int speakerMode = intent.getIntExtra("speaker_mode", 2);
         boolean updateOnly = intent.getBooleanExtra("update_only", false);
         // Both flag 199 and the search settings' enabled state must be true, or nothing happens.
         if (this.speechSettings.getBoolean(199) && this.featureFlags.isEnabled()) {
            String language = this.accountHelper.getLanguage();
            LocationOracle oracle = (LocationOracle) this.microDetector.get();
            // A missing entry for the language gives null, which the next check treats as no
            // enrollment.
            ModelInfo modelInfo = (ModelInfo) oracle.getModelInfos().get(language);
            // Checks flag 199 again, this time through the oracle's own flag reader.
            boolean hasEnrollment = oracle.speechSettings.getBoolean(199) && modelInfo != null && modelInfo.speakerIdEnabled;
            if (hasEnrollment) {
               // account is null when the preference is unset; it is passed on as is.
               String account = this.gsaConfig.getPreferences().getString("google_account", (String) null);
               // Goes on if the account is enrolled, or else only when the mode is neither 2 nor 1
               // with updateOnly. For example, mode 1 with updateOnly false goes on without
               // enrollment; mode 2, or mode 1 with updateOnly true, needs enrollment.
               if (this.accountHelper.isEnrolled(account) || speakerMode != 2 && (speakerMode != 1 || !updateOnly)) {
                  AudioFileStore store = new AudioFileStore(this.getApplicationContext(), AudioStoreType.SPEAKER_VERIFICATION);
                  List audioFiles = store.getAudioFiles(account);
                  // With no stored audio for the account, nothing is verified.
                  if (!audioFiles.isEmpty()) {
                     // With the model loaded, verification runs on this worker thread now.
                     // Otherwise the runnable captures every argument, so verifySpeaker later gets
                     // the same values.
                     if (this.speakerModels.isModelLoaded(language)) {
                        this.verifySpeaker(language, account, audioFiles, speakerMode, sampleRateHz, updateOnly);
                     } else {
                        Object[] logArgs = new Object[1];
                        logArgs[0] = language;
                        this.speakerModels.loadModel(language, new VerifySpeakerRunnable(this, "runVerificationInNewRunner", 2, 8, account, language, audioFiles, speakerMode, sampleRateHz, updateOnly), false);
                     }

                  }
               }
            }
         }
      }
   }

   /**
    * Builds audio sources from the files and starts recognition. It is called directly or from
    * VerifySpeakerRunnable, so both paths apply the update-only checks.
    */
   final void verifySpeaker(String language, String account, List audioFiles, int speakerMode, int sampleRateHz, boolean updateOnly) {
      // In update-only mode, stop when there is no stored model or it is already compatible.
      if (speakerMode == 1 && updateOnly) {
         byte[] speakerModel = this.speakerModels.getSpeakerModel(language);
         if (speakerModel == null) {
            Logger2.logError("VerificationService", "Trying to update to a non-existent speaker ID model!");
            return;
         }

         // Loads the stored model at the requested sample rate and checks it against the account's
         // speaker model version.
         if (MicroDetection.getInstance().load(speakerModel, sampleRateHz, 1, 0, false).isSpeakerModelCompatible(this.accountHelper.getSpeakerModelVersion(account))) {
            return;
         }
      }

      // A file that can't be opened is logged and skipped, so recognition may get fewer sources
      // than files, or none, and starts anyway. Each opened stream goes to its AudioSource; this
      // method doesn't close it.
      List audioSources = Lists.newArrayList();
      for (File file : (List<File>) audioFiles) {
         try {
            audioSources.add(new AudioSource(new FileInputStream(file)));
         } catch (FileNotFoundException e) {
            Logger2.logFormattedError("VerificationService", "File %s not found", file.getAbsolutePath());
         }
      }

      // Each call starts recognition with a new VerificationCallback, passing sampleRateHz and
      // speakerMode unchanged.
      this.verificationRunner.startRecognition(this.getApplicationContext(), account, language, sampleRateHz, speakerMode, true, false, audioSources, new VerificationCallback(this));
   }

   /**
    * Holds every argument of verifySpeaker, so a deferred run sees the values captured in
    * onHandleIntent; run only passes them on.
    */
   static class VerifySpeakerRunnable extends NamedRunnable {
      final VerificationService service;
      final String account;
      final String agsaRecognizerLanguage;
      final List audioFiles;
      final int sampleRateHz;
      final int speakerMode;
      final boolean updateOnly;

      /**
       * speakerMode comes before sampleRateHz, the same order as in verifySpeaker. Both are int,
       * so swapping them still compiles but mixes the values.
       */
      VerifySpeakerRunnable(VerificationService service, String name, int i, int j, String account, String language, List audioFiles, int speakerMode, int sampleRateHz, boolean updateOnly) {
         super(name, i, j);
         this.service = service;
         this.account = account;
         this.agsaRecognizerLanguage = language;
         this.audioFiles = audioFiles;
         this.speakerMode = speakerMode;
         this.sampleRateHz = sampleRateHz;
         this.updateOnly = updateOnly;
      }

      @Override
      public void run() {
         this.service.verifySpeaker(this.agsaRecognizerLanguage, this.account, this.audioFiles, this.speakerMode, this.sampleRateHz, this.updateOnly);
      }
   }
}
