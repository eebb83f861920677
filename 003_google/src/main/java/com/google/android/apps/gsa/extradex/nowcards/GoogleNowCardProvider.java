package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;
import com.google.android.apps.gsa.extradex.nowcards.googlenow.GoogleNowCardSource;

public final class GoogleNowCardProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public GoogleNowCardProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    GoogleNowCardSource googleNowCardSource = (GoogleNowCardSource)provider.get();
    // The GoogleNowCardSource is passed on with the null message, so callers see it only as a
    // CardModule.
    return (CardModule)a.a.k_2.b(googleNowCardSource, "Cannot return null from a non-@Nullable @Provides method");
  }
}
