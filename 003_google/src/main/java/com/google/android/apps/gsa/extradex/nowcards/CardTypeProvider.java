package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.cardtype.CardModuleSource;
import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

public final class CardTypeProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;
  
  public CardTypeProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }
  
  @Override
  public final Object get()
  {
    CardModuleSource source = (CardModuleSource)provider.get();
    // The fetched CardModuleSource is passed on with the null message, and the result is cast to
    // CardModule.
    return (CardModule)a.a.k_2.b(source, "Cannot return null from a non-@Nullable @Provides method");
  }
}
