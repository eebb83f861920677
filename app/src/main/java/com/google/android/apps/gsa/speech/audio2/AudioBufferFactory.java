/*
 * Dagger factory that fetches a SoundManager from its provider, casts it to AudioChunkListener and
 * returns it. A null from the provider makes checkNotNull throw with the message shown.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.speech.audio.sound.SoundManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioBufferFactory 
	implements Factory {
	
	private final Provider factoryProviderDep;
	
   @Override
   public final Object get() {
	   return (AudioChunkListener) Preconditions.checkNotNull(
			   ((SoundManager) factoryProviderDep.get()), 
			   "Cannot return null from a non-@Nullable @Provides method");
   }
	
	public AudioBufferFactory(Provider factoryProvider) {
		this.factoryProviderDep = factoryProvider;
	}
}
