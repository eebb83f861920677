/*
 * Injection factory that yields the audio recorded for the current query as an Optional. On each
 * get it pulls the query and the audio listener from their providers and passes them to
 * AudioQueryUtil.getQueryAudio.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueryAudioProvider implements Factory {
   private final Provider<AudioResultListener> audioProvider;
   private final Provider<Query> queryProvider;

   @Override
   public final Object get() {
      // Both providers are resolved on every call, so the result follows whichever query they
      // supply at that moment.
      return Preconditions.checkNotNull(AudioQueryUtil.getQueryAudio(this.queryProvider.get(), this.audioProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public QueryAudioProvider(Provider queryProvider, Provider audioProvider) {
      this.queryProvider = queryProvider;
      this.audioProvider = audioProvider;
   }

   /**
    * Static constructor taking its arguments in the same order as the constructor: query provider
    * first, then audio provider.
    */
   public static Factory create(Provider queryProvider, Provider audioProvider) {
      return new QueryAudioProvider(queryProvider, audioProvider);
   }
}
