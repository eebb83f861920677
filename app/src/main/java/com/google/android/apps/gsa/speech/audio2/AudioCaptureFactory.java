/*
 * Singleton Dagger factory returning a new AudioCapture from every get call.
 */
package com.google.android.apps.gsa.speech.audio2;

import dagger.internal.Factory;

public enum AudioCaptureFactory 
	implements Factory {

	INSTANCE;
	
   @Override
   public final Object get() {
		return new AudioCapture();
	}
}
