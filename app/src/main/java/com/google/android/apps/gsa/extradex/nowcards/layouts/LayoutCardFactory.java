package com.google.android.apps.gsa.extradex.nowcards.layouts;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of a layout card.
 */
public class LayoutCardFactory implements CardFactory {
}
