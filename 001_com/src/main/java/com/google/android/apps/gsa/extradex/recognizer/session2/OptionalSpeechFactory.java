package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.speech.events.AudioEventListener;
import com.google.common.base.Optional;

public final class OptionalSpeechFactory implements a.a.d_2 {
   private final d.a.a_2 speechsSkippingScoper;
   private final d.a.a_2 audioEventProvider;
   private final d.a.a_2 settingsProvider;
   private final d.a.a_2 permissionsProvider;

   /**
    * lazyListener.get() is called only in the present branch, so the listener is requested only
    * when the audio event source exists and the flags are enabled.
    */
   @Override
   public final Object get() {
      a.a_2 lazyListener = a.a.c_2.d(this.speechsSkippingScoper);
      Optional audioEvent = (Optional) this.audioEventProvider.get();
      FlagReader flagReader = (FlagReader) this.settingsProvider.get();
      // Despite its name, this provider supplies the FeatureFlag array. In RecognitionGraph it is
      // FeatureFlagsFactory.
      FeatureFlag[] flags = (FeatureFlag[]) this.permissionsProvider.get();
      // Because && short-circuits, the flags are read only when audioEvent is present.
      return (Optional) a.a.k_2.b(audioEvent.isPresent() && flagReader.read(flags).isEnabled()
            ? Optional.bH((AudioEventListener) lazyListener.get()) : com.google.common.base.a_2.hCW,
            "Cannot return null from a non-@Nullable @Provides method");
   }

   public OptionalSpeechFactory(d.a.a_2 speechsSkippingScoper, d.a.a_2 audioEventProvider, d.a.a_2 settingsProvider, d.a.a_2 permissionsProvider) {
      this.speechsSkippingScoper = speechsSkippingScoper;
      this.audioEventProvider = audioEventProvider;
      this.settingsProvider = settingsProvider;
      this.permissionsProvider = permissionsProvider;
   }
}
