/*
 * A Dagger factory whose get() asks the wrapped provider for the config update handler on every
 * call, with no caching, and returns that handler typed as the callback that config code takes.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.ConfigUpdateHandler;
import com.google.android.apps.gsa.search.core.config.ConfigUpdateCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * No adapter is created. The handler object itself is handed out as a ConfigUpdateCallback.
 */
public final class SettingsProvider implements Factory {
   private final Provider configUpdateHandler;

   public SettingsProvider(Provider configUpdateHandler) {
      this.configUpdateHandler = configUpdateHandler;
   }

   @Override
   public final Object get() {
      ConfigUpdateHandler handler = (ConfigUpdateHandler)this.configUpdateHandler.get();
      // A null handler makes checkNotNull throw a NullPointerException with this message, so
      // callers never receive null.
      return (ConfigUpdateCallback)Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
   }
}
