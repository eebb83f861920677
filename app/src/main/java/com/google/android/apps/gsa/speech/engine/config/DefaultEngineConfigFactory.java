package com.google.android.apps.gsa.speech.engine.config;

import com.google.android.apps.gsa.speech.engine.core.ModelSelector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides a new {@link ModelSelector}, which picks the endpointer model of a session. */
public enum DefaultEngineConfigFactory implements Factory {
  INSTANCE;

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(new ModelSelector(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
