/*
 * Singleton Dagger factory that builds a new CurrentAudioHolder, typed as AudioResultListener, on
 * each get call, like AudioListenerFactory.
 */
package com.google.android.apps.gsa.speech.audio2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum AudioSinkFactory 
	implements Factory {

	INSTANCE;	

   @Override
   public final Object get() {
	   return (AudioResultListener) Preconditions.checkNotNull(new CurrentAudioHolder(), 
			   "Cannot return null from a non-@Nullable @Provides method");
   }
}
