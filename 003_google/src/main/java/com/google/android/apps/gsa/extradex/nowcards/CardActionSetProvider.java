package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActionModule;

import java.util.Collections;

public final class CardActionSetProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public CardActionSetProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    // Each call makes a new immutable one-element set; a null from the provider becomes a set
    // holding null.
    return Collections.singleton((CardActionModule)provider.get());
  }
}
