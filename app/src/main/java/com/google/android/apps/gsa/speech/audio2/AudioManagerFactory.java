/*
 * Dagger factory that looks up the Android AudioManager system service through the provided
 * Context.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioManagerFactory 
	implements Factory {
	
	private final Provider contextProviderDep;
	
   @Override
   public final Object get() {
	   // "audio" is the value of Context.AUDIO_SERVICE. A null lookup result makes checkNotNull
	   // throw rather than return null.
	   return Preconditions.checkNotNull(
			   ((AudioManager) ((Context) contextProviderDep.get())
					   .getSystemService("audio")), 
					   "Cannot return null from a non-@Nullable @Provides method");
   }
	
	public AudioManagerFactory(Provider contextProvider) {
		this.contextProviderDep = contextProvider;
	}
}
