package com.google.android.apps.gsa.extradex.nowcards.extra;

/**
 * Updates extra cards; contributed to the extra card updater set.
 */
public class ExtraCardUpdater {
}
