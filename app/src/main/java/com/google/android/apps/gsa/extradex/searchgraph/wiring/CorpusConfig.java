package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.common.collect.ImmutableSet;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** The monitor factories that the search graph adds of its own: none. */
enum CorpusConfig implements Factory {
  INSTANCE;

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(ImmutableSet.of(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
