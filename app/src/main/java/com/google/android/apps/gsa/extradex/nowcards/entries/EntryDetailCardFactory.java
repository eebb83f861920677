package com.google.android.apps.gsa.extradex.nowcards.entries;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of an entry's detail card.
 */
public class EntryDetailCardFactory implements CardFactory {
}
