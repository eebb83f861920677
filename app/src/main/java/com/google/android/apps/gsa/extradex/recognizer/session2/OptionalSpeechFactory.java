/*
 * Dagger factory that decides whether an AudioEventListener is supplied. It reads an Optional
 * audio event, a flag reader and a feature flag array from its providers, and returns a present
 * Optional holding the listener only when both conditions hold. Otherwise it returns an absent
 * Optional.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.common.base.Optional;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OptionalSpeechFactory implements Factory {
   private final Provider speechsSkippingScoper;
   private final Provider audioEventProvider;
   private final Provider settingsProvider;
   private final Provider permissionsProvider;

   @Override
   public final Object get() {
      // Wrapping the provider lazily means the listener is created only when the present branch
      // needs it; DoubleCheck returns one instance on repeated gets.
      Lazy lazyListener = DoubleCheck.lazy(this.speechsSkippingScoper);
      Optional audioEvent = (Optional) this.audioEventProvider.get();
      FlagReader flagReader = (FlagReader) this.settingsProvider.get();
      FeatureFlag[] flags = (FeatureFlag[]) this.permissionsProvider.get();
      // && short-circuits: an absent audio event yields Optional.absent() without reading the
      // flags. Only an audio event that is present together with flags that read as enabled
      // creates the listener.
      return (Optional) Preconditions.checkNotNull(audioEvent.isPresent() && flagReader.read(flags).isEnabled()
            ? Optional.of((AudioEventListener) lazyListener.get()) : Optional.absent(),
            "Cannot return null from a non-@Nullable @Provides method");
   }

   public OptionalSpeechFactory(Provider speechsSkippingScoper, Provider audioEventProvider, Provider settingsProvider, Provider permissionsProvider) {
      this.speechsSkippingScoper = speechsSkippingScoper;
      this.audioEventProvider = audioEventProvider;
      this.settingsProvider = settingsProvider;
      this.permissionsProvider = permissionsProvider;
   }
}
