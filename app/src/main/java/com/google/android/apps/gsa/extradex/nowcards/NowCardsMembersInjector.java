/*
 * Injects a NowCards instance in two steps, handing the base provider and then the extra provider
 * to CardsInjection; a null target throws before either step runs.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.core.CardsInjection;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NowCardsMembersInjector
  implements MembersInjector
{
  private final Provider baseProvider;
  private final Provider extraProvider;

  public NowCardsMembersInjector(Provider baseProvider, Provider extraProvider)
  {
    this.baseProvider = baseProvider;
    this.extraProvider = extraProvider;
  }

  @Override
  public final void injectMembers(Object object)
  {
    NowCards nowCards = (NowCards)object;
    if (nowCards == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers themselves are passed to CardsInjection, not values obtained from them.
    CardsInjection.injectBase(nowCards, baseProvider);
    CardsInjection.injectExtra(nowCards, extraProvider);
  }
}
