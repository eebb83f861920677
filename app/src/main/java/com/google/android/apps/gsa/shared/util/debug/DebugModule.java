package com.google.android.apps.gsa.shared.util.debug;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Binds the content resolver that debug settings are read through: the app's own. */
public final class DebugModule {
  private DebugModule() {}

  public static Factory create(Provider contentResolverProvider) {
    return () -> Preconditions.checkNotNull(contentResolverProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
