package com.google.android.apps.gsa.extradex.nowcards.entries;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

/**
 * The factory of an entry list card.
 */
public class EntryListCardFactory implements CardFactory {
}
