package com.google.android.apps.gsa.extradex.nowcards.items;

import com.google.android.apps.gsa.extradex.nowcards.base.Card;

/**
 * An item card.
 */
public class ItemCard implements Card {
}
