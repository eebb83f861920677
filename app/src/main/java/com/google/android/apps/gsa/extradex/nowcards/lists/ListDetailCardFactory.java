package com.google.android.apps.gsa.extradex.nowcards.lists;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of a list's detail card.
 */
public class ListDetailCardFactory implements CardFactory {
}
