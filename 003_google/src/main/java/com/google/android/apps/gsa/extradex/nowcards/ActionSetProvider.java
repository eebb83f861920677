package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.ActionSetItem;

import java.util.Collections;

public final class ActionSetProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public ActionSetProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    // Each call makes a new immutable one-element set; a null element is kept, not rejected.
    return Collections.singleton((ActionSetItem)provider.get());
  }
}
