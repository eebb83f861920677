package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.ConfigUpdateHandler;
import com.google.android.apps.gsa.search.core.config.ConfigUpdateCallback;

/**
 * No adapter is created. The handler object itself is handed out as a ConfigUpdateCallback.
 */
public final class SettingsProvider implements a.a.d_2 {
   private final d.a.a_2 configUpdateHandler;

   public SettingsProvider(d.a.a_2 configUpdateHandler) {
      this.configUpdateHandler = configUpdateHandler;
   }

   @Override
   public final Object get() {
      ConfigUpdateHandler handler = (ConfigUpdateHandler)this.configUpdateHandler.get();
      return (ConfigUpdateCallback)a.a.k_2.b(handler, "Cannot return null from a non-@Nullable @Provides method");
   }
}
