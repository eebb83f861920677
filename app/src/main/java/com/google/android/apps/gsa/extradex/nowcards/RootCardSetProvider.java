/*
 * Returns the CardModuleEntry from the wrapped provider inside an immutable one-element set, and
 * creates a new set on each get call with no null check on the element.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModuleEntry;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RootCardSetProvider
  implements Factory
{
  private final Provider provider;

  public RootCardSetProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    return Collections.singleton((CardModuleEntry)provider.get());
  }
}
