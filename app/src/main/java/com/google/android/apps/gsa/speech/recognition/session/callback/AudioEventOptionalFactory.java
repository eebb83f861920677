package com.google.android.apps.gsa.speech.recognition.session.callback;

import android.content.Context;
import com.google.common.base.Optional;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the name that a session's offline speech logs are written under: the app's package
 * name, as the recognizer factory's own offline loggers take it.
 */
public final class AudioEventOptionalFactory implements Factory {
  private final Provider contextProvider;

  public AudioEventOptionalFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = (Context) this.contextProvider.get();
    return (Optional) Preconditions.checkNotNull(Optional.fromNullable(context.getPackageName()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
