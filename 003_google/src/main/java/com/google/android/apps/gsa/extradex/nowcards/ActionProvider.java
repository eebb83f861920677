package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.ActionModule;
import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

public final class ActionProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public ActionProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    ActionModule actionModule = (ActionModule)provider.get();
    // The ActionModule is passed on with the null message and returned only under the CardModule
    // type.
    return (CardModule)a.a.k_2.b(actionModule, "Cannot return null from a non-@Nullable @Provides method");
  }
}
