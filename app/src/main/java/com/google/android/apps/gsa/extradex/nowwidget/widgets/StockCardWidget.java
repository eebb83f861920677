/*
 * Renders a stock quote into a RemoteViews built from the stock_card_widget layout, in either a
 * full or a compact form. The quote comes from the tree node when one was given and otherwise from
 * the entry's quote list; only the first quote is shown. The full view adds the price and percent
 * changes, colored by StockFormatUtil. The compact view shows only the name and price.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.shared.util.LocationOracle;
import com.google.android.apps.gsa.sidekick.shared.util.StockFormatUtil;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.cards.StockQuote;

import java.text.NumberFormat;

/**
 * A remote views card showing a {@link StockQuote}.
 */
public class StockCardWidget extends RemoteViewsCard {

    public StockCardWidget(Entry entry) {
        super(entry);
    }

    public StockCardWidget(EntryTreeNode stockEntry) {
        super(stockEntry);
    }

    @Override
    public final RemoteViews createViews(Context context) {
        return buildViews(context, true);
    }

    @Override
    public final RemoteViews createCompactViews(Context context) {
        return buildViews(context, false);
    }

    private final RemoteViews buildViews(Context context, boolean includeChanges) {
        // stockEntry is used when set and entry otherwise. Either way the first array element is
        // read, so an empty array throws ArrayIndexOutOfBoundsException.
        StockQuote stockInfo =
                this.stockEntry == null ? this.entry.stockQuotes.quotes[0]
                        : this.stockEntry.entries[0].stockQuoteEntry.quote;
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.stock_card_widget);
        // A non-empty name gives the formatted title with name and ticker symbol; otherwise
        // StockFormatUtil chooses the display name.
        remoteViews.setTextViewText(R.id.stock_name, stockInfo.hasName()
                && !TextUtils.isEmpty(stockInfo.name) ? context.getString(R.string.stock_widget_title,
                        stockInfo.name, stockInfo.tickerSymbol) : StockFormatUtil.getDisplayName(stockInfo));
        // A missing price leaves the price view as the layout defines it.
        if (stockInfo.hasPrice()) {
            remoteViews.setTextViewText(R.id.stock_price, StockFormatUtil.formatPrice(stockInfo.price,
                    stockInfo.currencyCode, NumberFormat.getNumberInstance()));
        }
        // Each change view is filled and made visible only when its value is present, so a quote
        // that has only a percent change shows just that one.
        if (includeChanges) {
            if (stockInfo.hasPriceChange()) {
                remoteViews.setTextViewText(R.id.price_change, StockFormatUtil.formatPrice(
                        stockInfo.priceChange, stockInfo.currencyCode, NumberFormat.getNumberInstance()));
                remoteViews.setTextColor(R.id.price_change,
                        StockFormatUtil.getChangeColor(context, stockInfo.priceChange));
                remoteViews.setViewVisibility(R.id.price_change, 0);
            }
            if (stockInfo.hasPercentChange()) {
                remoteViews
                        .setTextViewText(R.id.percent_change,
                                LocationOracle.formatPercent(stockInfo.percentChange, 2, 2));
                remoteViews.setTextColor(R.id.percent_change,
                        StockFormatUtil.getChangeColor(context, stockInfo.percentChange));
                remoteViews.setViewVisibility(R.id.percent_change, 0);
            }
        }
        return remoteViews;
    }
}
