/*
 * Dagger members injector that fills VerificationService's fields from seven providers supplied at
 * construction. injectMembers casts its argument, throws NullPointerException for null, then takes
 * a value from six providers at once and wraps the seventh.
 */
package com.google.android.apps.gsa.hotword.verification.service;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.recognizer.RecognitionStarter;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class VerificationServiceMembersInjector implements MembersInjector {
   private final Provider speechSettingsProvider;
   private final Provider accountHelperProvider;
   private final Provider featureFlagsProvider;
   private final Provider gsaConfigProvider;
   private final Provider verificationRunnerProvider;
   private final Provider speakerModelsProvider;
   private final Provider microDetectorProvider;

   @Override
   public final void injectMembers(Object instance) {
      // The cast comes before the null check. A null instance still casts, while a
      // non-VerificationService throws ClassCastException instead.
      VerificationService service = (VerificationService) instance;
      if (service == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // get() is called again on every injection, so whether services share instances depends
         // on each provider's scope.
         service.speechSettings = (HotwordFlagReader) this.speechSettingsProvider.get();
         service.accountHelper = (AudioSessionConfig) this.accountHelperProvider.get();
         service.featureFlags = (SearchSettings) this.featureFlagsProvider.get();
         service.gsaConfig = (ConfigProvider) this.gsaConfigProvider.get();
         service.verificationRunner = (RecognitionStarter) this.verificationRunnerProvider.get();
         service.speakerModels = (DetectionListener) this.speakerModelsProvider.get();
         // microDetector is not read here. Its provider goes through DoubleCheck.lazy, and get() reads it
         // only when onHandleIntent runs.
         service.microDetector = DoubleCheck.lazy(this.microDetectorProvider);
      }
   }

   /**
    * All seven parameters have the same type, so swapping any two compiles but fills the wrong
    * fields; keep this order.
    */
   public VerificationServiceMembersInjector(Provider speechSettingsProvider, Provider accountHelperProvider, Provider featureFlagsProvider, Provider gsaConfigProvider, Provider verificationRunnerProvider, Provider speakerModelsProvider, Provider microDetectorProvider) {
      this.speechSettingsProvider = speechSettingsProvider;
      this.accountHelperProvider = accountHelperProvider;
      this.featureFlagsProvider = featureFlagsProvider;
      this.gsaConfigProvider = gsaConfigProvider;
      this.verificationRunnerProvider = verificationRunnerProvider;
      this.speakerModelsProvider = speakerModelsProvider;
      this.microDetectorProvider = microDetectorProvider;
   }
}
