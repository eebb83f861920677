package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.cards.StockQuote;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Text and colours of stock quotes.
 */
public final class StockFormatUtil {
    private StockFormatUtil() {
    }

    /** The name of a quote without a name of its own: its ticker symbol. */
    public static String getDisplayName(StockQuote quote) {
        return quote.tickerSymbol;
    }

    /**
     * Formats an amount with two decimals, led by the currency's symbol when the code names a
     * known currency.
     */
    public static String formatPrice(double amount, String currencyCode, NumberFormat format) {
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        String number = format.format(amount);
        if (TextUtils.isEmpty(currencyCode)) {
            return number;
        }
        try {
            return Currency.getInstance(currencyCode).getSymbol() + number;
        } catch (IllegalArgumentException e) {
            return number;
        }
    }

    /** Green for a rise, red for a fall, grey for no change. */
    public static int getChangeColor(Context context, double change) {
        int color = change > 0 ? R.color.stock_change_up
                : change < 0 ? R.color.stock_change_down : R.color.stock_change_none;
        return context.getResources().getColor(color);
    }
}
