package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import com.google.android.apps.gsa.extradex.nowcards.googlenow.GoogleNowCardSetItem;

public final class GoogleNowCardSetProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public GoogleNowCardSetProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    GoogleNowCardSetItem googleNowCardSetItem = (GoogleNowCardSetItem)provider.get();
    // A single GoogleNowCardSetItem is returned as a CardModule, not wrapped in a set, despite the
    // class name.
    return (CardModule)a.a.k_2.b(googleNowCardSetItem, "Cannot return null from a non-@Nullable @Provides method");
  }
}
