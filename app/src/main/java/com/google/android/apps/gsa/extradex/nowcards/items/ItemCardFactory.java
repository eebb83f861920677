package com.google.android.apps.gsa.extradex.nowcards.items;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;

/**
 * The factory of an item card's module.
 */
public abstract class ItemCardFactory extends CardFactoryBase {
}
