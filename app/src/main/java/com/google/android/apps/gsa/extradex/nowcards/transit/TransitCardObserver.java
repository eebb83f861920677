package com.google.android.apps.gsa.extradex.nowcards.transit;

/**
 * Observes transit cards; contributed to the transit card observer set.
 */
public class TransitCardObserver {
}
