package com.google.android.apps.gsa.extradex.nowcards.basic;

/**
 * Observes the dismissal of a basic card; contributed to the card dismiss observer set.
 */
public class CardDismissObserver {
}
