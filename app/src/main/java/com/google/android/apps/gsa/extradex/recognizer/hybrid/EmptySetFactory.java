/*
 * Enum-singleton Dagger factory whose get() returns an empty, unmodifiable Guava ImmutableSet on
 * every call.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import com.google.common.collect.ImmutableSet;
import dagger.internal.Factory;

import dagger.internal.Preconditions;

public enum EmptySetFactory implements Factory {
  INSTANCE;

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        ImmutableSet.of(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
