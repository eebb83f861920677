/*
 * Supplies a one-element set holding the wrapped provider's value, asking that provider again on
 * every get; a null value yields a set containing null.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AgSetProvider implements Factory {
   private final Provider agProvider;

   @Override
   public final Object get() {
      return Collections.singleton(this.agProvider.get());
   }

   public AgSetProvider(Provider agProvider) {
      this.agProvider = agProvider;
   }
}
