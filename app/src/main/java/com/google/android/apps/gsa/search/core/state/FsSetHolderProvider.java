package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import java.util.Set;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FsSetHolderProvider implements Factory {
   private final Provider fsProvider;

   /**
    * Wraps the value in a one-element set, then passes it through Preconditions.checkNotNull with a null-result
    * message.
    */
   @Override
   public final Object get() {
      return (Set)Preconditions.checkNotNull(Collections.singleton((State)DoubleCheck.lazy(this.fsProvider).get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public FsSetHolderProvider(Provider fsProvider) {
      this.fsProvider = fsProvider;
   }
}
