/*
 * Holds the shared objects for the card component: four come from the caller, and a clock and a
 * ModuleHolder are created here. All fields are final and package-private, so factories in this
 * package such as HelperProvider2 read them directly.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.holders.ModuleHolder;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.util.SystemClock2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.common.base.Supplier;

public class NowCardsModule
{
  final CardHelper cardHelper;
  final CardPluginHolder cardPluginHolder;
  final Supplier cardSupplier;
  final Clock clock;
  final ModuleHolder moduleHolder;
  final CardFactory cardFactory;

  public NowCardsModule(CardHelper cardHelper, CardPluginHolder cardPluginHolder, Supplier cardSupplier, CardFactory cardFactory)
  {
    this.cardHelper = cardHelper;
    this.cardPluginHolder = cardPluginHolder;
    this.cardSupplier = cardSupplier;
    // Each module instance gets its own SystemClock2 and ModuleHolder, which the constructor gives
    // callers no way to replace.
    clock = new SystemClock2();
    moduleHolder = new ModuleHolder();
    this.cardFactory = cardFactory;
  }
}
