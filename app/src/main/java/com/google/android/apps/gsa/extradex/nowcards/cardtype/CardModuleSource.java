package com.google.android.apps.gsa.extradex.nowcards.cardtype;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

/**
 * The card module that gives the cards of one card type.
 */
public class CardModuleSource implements CardModule {
}
