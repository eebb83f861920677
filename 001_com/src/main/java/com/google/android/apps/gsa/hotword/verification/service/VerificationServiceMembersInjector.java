package com.google.android.apps.gsa.hotword.verification.service;

import a.b_2;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.recognizer.RecognitionStarter;

/**
 * Fills VerificationService's fields, one provider each. All constructor arguments share one type,
 * so their order alone decides which field each feeds.
 */
public final class VerificationServiceMembersInjector implements b_2 {
   private final d.a.a_2 speechSettingsProvider;
   private final d.a.a_2 accountHelperProvider;
   private final d.a.a_2 featureFlagsProvider;
   private final d.a.a_2 gsaConfigProvider;
   private final d.a.a_2 verificationRunnerProvider;
   private final d.a.a_2 speakerModelsProvider;
   private final d.a.a_2 microDetectorProvider;

   @Override
   public final void an(Object instance) {
      VerificationService service = (VerificationService) instance;
      // A null instance fails here with a message instead of on the first field write.
      if (service == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Each provider is read once per injection, so the service keeps the values current at
         // onCreate.
         service.speechSettings = (HotwordFlagReader) this.speechSettingsProvider.get();
         service.accountHelper = (AudioSessionConfig) this.accountHelperProvider.get();
         service.featureFlags = (SearchSettings) this.featureFlagsProvider.get();
         service.gsaConfig = (ConfigProvider) this.gsaConfigProvider.get();
         service.verificationRunner = (RecognitionStarter) this.verificationRunnerProvider.get();
         service.speakerModels = (DetectionListener) this.speakerModelsProvider.get();
         // microDetector is not read here. Its provider goes through a.a.c_2.d, and get() reads it
         // only when onHandleIntent runs.
         service.microDetector = a.a.c_2.d(this.microDetectorProvider);
      }
   }

   public VerificationServiceMembersInjector(d.a.a_2 speechSettingsProvider, d.a.a_2 accountHelperProvider, d.a.a_2 featureFlagsProvider, d.a.a_2 gsaConfigProvider, d.a.a_2 verificationRunnerProvider, d.a.a_2 speakerModelsProvider, d.a.a_2 microDetectorProvider) {
      this.speechSettingsProvider = speechSettingsProvider;
      this.accountHelperProvider = accountHelperProvider;
      this.featureFlagsProvider = featureFlagsProvider;
      this.gsaConfigProvider = gsaConfigProvider;
      this.verificationRunnerProvider = verificationRunnerProvider;
      this.speakerModelsProvider = speakerModelsProvider;
      this.microDetectorProvider = microDetectorProvider;
   }
}
