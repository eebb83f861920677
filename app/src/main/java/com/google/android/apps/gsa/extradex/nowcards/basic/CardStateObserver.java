package com.google.android.apps.gsa.extradex.nowcards.basic;

/**
 * Observes the state of a basic card; contributed to the card state observer set.
 */
public class CardStateObserver {
}
