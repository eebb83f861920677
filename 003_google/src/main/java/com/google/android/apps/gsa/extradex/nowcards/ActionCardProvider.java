package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.ActionCardModule;
import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

public final class ActionCardProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public ActionCardProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    ActionCardModule actionCardModule = (ActionCardModule)provider.get();
    // The ActionCardModule is passed on with the null message, so callers see it only as a
    // CardModule.
    return (CardModule)a.a.k_2.b(actionCardModule, "Cannot return null from a non-@Nullable @Provides method");
  }
}
