/*
 * Wraps the ActionSetItem from the wrapped provider in an immutable one-element set, and builds a
 * new set on every get call; no null check is made on the element.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.ActionSetItem;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActionSetProvider
  implements Factory
{
  private final Provider provider;

  public ActionSetProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    return Collections.singleton((ActionSetItem)provider.get());
  }
}
