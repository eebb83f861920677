package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.base.Card;

/**
 * A transit card.
 */
public class TransitCard implements Card {
}
