package com.google.android.apps.gsa.extradex.nowcards.items;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;

/**
 * The factory of an item summary card's module.
 */
public abstract class ItemSummaryCardFactory extends CardFactoryBase {
}
