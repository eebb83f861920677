/*
 * Declares the four objects this card component hands out: a card factory, a card helper, a
 * ModuleProvider reached through getCardRenderer, and a CardRendererRegistry reached through
 * getCardList.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.CardRendererRegistry;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleProvider;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;

public abstract interface NowCardsComponent
{
  public abstract CardFactory getCardFactory();

  public abstract CardHelper getCardHelper();

  public abstract ModuleProvider getCardRenderer();

  public abstract CardRendererRegistry getCardList();
}
