package com.google.android.apps.gsa.shared.util;

import java.text.NumberFormat;

/**
 * Number formatting for the cards.
 */
public final class LocationOracle {
    private LocationOracle() {
    }

    /**
     * Formats a value given in percent (1.5 for 1.5%) in the default locale, with the given
     * bounds on its decimals.
     */
    public static String formatPercent(double percent, int minFractionDigits, int maxFractionDigits) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format.format(percent / 100);
    }
}
