/*
 * Dagger factory that looks up the Android Vibrator system service through the provided Context.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VibratorFactory 
	implements Factory {
	
	private final Provider contextProviderDep;
	
   @Override
   public final Object get() {
	   // "vibrator" is the value of Context.VIBRATOR_SERVICE. A null lookup result makes
	   // checkNotNull throw instead of returning null.
	   return Preconditions.checkNotNull(((Vibrator) ((Context) contextProviderDep.get())
			   .getSystemService("vibrator")), 
			   "Cannot return null from a non-@Nullable @Provides method");
   }
	
	public VibratorFactory(Provider contextProvider) {
		this.contextProviderDep = contextProvider;
	}
}
