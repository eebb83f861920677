package com.google.android.apps.gsa.extradex.nowcards.items;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of an item's detail card.
 */
public class ItemDetailCardFactory implements CardFactory {
}
