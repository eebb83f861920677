package com.google.android.apps.gsa.extradex.nowcards.basic;

/**
 * Observes the refresh of a basic card; contributed to the card refresh observer set.
 */
public class CardRefreshObserver {
}
