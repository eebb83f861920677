package com.google.android.apps.gsa.extradex.nowcards.items;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;

/**
 * The factory of an item list card's module.
 */
public abstract class ItemListCardFactory extends CardFactoryBase {
}
