package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import inject.internal.Factory;
import inject.internal.NullChecks;

/**
 * Provides a new {@link AudioCapture}.
 */
public enum AudioSourceFactory implements Factory<AudioCapture> {
  INSTANCE;
  
  @Override
  public final AudioCapture get() {
    // Every call builds a new AudioCapture, so this factory never returns the same instance twice.
    return (AudioCapture) NullChecks.checkNotNull(
    	new AudioCapture(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
