package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AiSetProvider implements a.a.d_2 {
   private final d.a.a_2 aiProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.aiProvider.get());
   }

   public AiSetProvider(d.a.a_2 aiProvider) {
      this.aiProvider = aiProvider;
   }
}
