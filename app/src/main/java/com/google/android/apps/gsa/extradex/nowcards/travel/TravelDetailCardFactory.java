package com.google.android.apps.gsa.extradex.nowcards.travel;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of a travel detail card.
 */
public class TravelDetailCardFactory implements CardFactory {
}
