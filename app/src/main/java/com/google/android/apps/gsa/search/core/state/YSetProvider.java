/*
 * Supplies a one-element set holding the wrapped provider's value, asking that provider again on
 * every get; a null value yields a set containing null.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class YSetProvider implements Factory {
   private final Provider yProvider;

   @Override
   public final Object get() {
      return Collections.singleton(this.yProvider.get());
   }

   public YSetProvider(Provider yProvider) {
      this.yProvider = yProvider;
   }
}
