package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardsInjection;

public final class NowCardsMembersInjector
  implements a.b_2
{
  private final d.a.a_2 baseProvider;
  private final d.a.a_2 extraProvider;

  public NowCardsMembersInjector(d.a.a_2 baseProvider, d.a.a_2 extraProvider)
  {
    this.baseProvider = baseProvider;
    this.extraProvider = extraProvider;
  }

  @Override
  public final void an(Object object)
  {
    // Casting null succeeds, so the check below still catches it; an argument that is not a
    // NowCards fails here with ClassCastException.
    NowCards nowCards = (NowCards)object;
    if (nowCards == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    CardsInjection.injectBase(nowCards, baseProvider);
    CardsInjection.injectExtra(nowCards, extraProvider);
  }
}
