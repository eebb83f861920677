package com.google.android.apps.gsa.speech.recognition.session.results;

import com.google.android.apps.gsa.search.core.FeatureFlag;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the user settings that an offline speech log needs: the audio history, since the log
 * keeps the session's audio.
 */
public enum FeatureFlagsFactory implements Factory {
  INSTANCE;

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(new FeatureFlag[] {FeatureFlag.AUDIO_HISTORY},
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
