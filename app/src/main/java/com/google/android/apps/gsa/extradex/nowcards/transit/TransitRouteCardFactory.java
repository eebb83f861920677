package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of a transit route card.
 */
public class TransitRouteCardFactory implements CardFactory {
}
