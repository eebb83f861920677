/*
 * Singleton Dagger factory whose get returns an empty ImmutableSet; as a SetFactory contribution
 * it adds nothing to the combined set.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.collect.ImmutableSet;

import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum EmptySetProvider
  implements Factory
{
  INSTANCE;

  @Override
  public final Object get()
  {
    return (Set)Preconditions.checkNotNull(ImmutableSet.of(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
