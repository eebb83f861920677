package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;

public final class HelperProvider2
  implements a.a.d_2
{
  private final NowCardsModule module;
  
  public HelperProvider2(NowCardsModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    // Returns the CardHelper stored in the module on every call; it never builds one.
    return (CardHelper)a.a.k_2.b(module.cardHelper, "Cannot return null from a non-@Nullable @Provides method");
  }
}
