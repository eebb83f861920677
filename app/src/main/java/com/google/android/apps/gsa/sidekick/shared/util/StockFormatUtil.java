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
     * known currency, and by a minus sign before that when it is negative.
     */
    public static String formatPrice(double amount, String currencyCode, NumberFormat format) {
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        String number = format.format(Math.abs(amount));
        String symbol = "";
        if (!TextUtils.isEmpty(currencyCode)) {
            try {
                symbol = Currency.getInstance(currencyCode).getSymbol();
            } catch (IllegalArgumentException e) {
                // An unknown code shows the bare number.
            }
        }
        return (amount < 0 ? "-" : "") + symbol + number;
    }

    /** Green for a rise, red for a fall, grey for no change. */
    public static int getChangeColor(Context context, double change) {
        int color = change > 0 ? R.color.stock_change_up
                : change < 0 ? R.color.stock_change_down : R.color.stock_change_none;
        return context.getResources().getColor(color);
    }
}
