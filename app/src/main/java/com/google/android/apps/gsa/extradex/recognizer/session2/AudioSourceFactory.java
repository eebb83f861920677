/*
 * Dagger singleton factory that builds a new AudioCapture on every get() call, so no two callers
 * receive the same capture instance.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new {@link AudioCapture}.
 */
public enum AudioSourceFactory implements Factory<AudioCapture> {
  INSTANCE;
  
  @Override
  public final AudioCapture get() {
    return Preconditions.checkNotNull(
    	new AudioCapture(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
