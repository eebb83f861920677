package com.google.android.apps.gsa.extradex.nowcards.extra;

/**
 * Observes extra cards; contributed to the extra card observer set.
 */
public class ExtraCardObserver {
}
