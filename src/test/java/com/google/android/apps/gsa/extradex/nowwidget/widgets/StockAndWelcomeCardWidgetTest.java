/*
 * Checks what StockCardWidget and WelcomeCardWidget render, by applying their full or compact
 * RemoteViews to a FrameLayout and reading text, visibility and colour back. A stock card is built
 * either from a group whose entries each hold one stock quote entry, or from a single entry
 * holding a quote list. The welcome card comes from one entry whose presence bits decide whether
 * its stored text or default copy is shown. The default locale is pinned before each test.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.cards.StockQuote;
import com.google.protos.sidekick.cards.StockQuoteEntry;
import com.google.protos.sidekick.cards.StockQuoteList;
import com.google.protos.sidekick.cards.WelcomeEntry;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockAndWelcomeCardWidgetTest {
    private Context context;

    @Before
    public void setUp() {
        // The price and change strings asserted below depend on the US locale, for example 1234.5
        // in USD reads $1,234.50, so the locale is set before any card is built.
        Locale.setDefault(Locale.US);
        context = RuntimeEnvironment.getApplication();
    }

    private View show(RemoteViews views) {
        return views.apply(context, new FrameLayout(context));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Passing null leaves both name and its presence bit 0x1 unset, which drives the ticker
     * fallback; the other fields and their bits are set either way.
     */
    private static StockQuote quote(String name) {
        StockQuote quote = new StockQuote();
        if (name != null) {
            quote.name = name;
            quote.bitField0 |= 0x1;
        }
        quote.tickerSymbol = "GOOG";
        // Price 1234.5 in USD, a change of -3.25 and a percent change of 1.5, each marked with its
        // own bit.
        quote.price = 1234.5;
        quote.currencyCode = "USD";
        quote.bitField0 |= 0x8;
        quote.priceChange = -3.25;
        quote.bitField0 |= 0x20;
        quote.percentChange = 1.5;
        quote.bitField0 |= 0x40;
        return quote;
    }

    @Test
    public void groupCardShowsTheFirstQuoteWithItsChanges() {
        EntryTreeNode group = new EntryTreeNode();
        group.groupEntry = new Entry();
        group.groupEntry.type = 21;
        Entry first = new Entry();
        first.stockQuoteEntry = new StockQuoteEntry();
        first.stockQuoteEntry.quote = quote("Alphabet");
        Entry second = new Entry();
        second.stockQuoteEntry = new StockQuoteEntry();
        second.stockQuoteEntry.quote = quote("Other");
        group.entries = new Entry[] {first, second};

        // Built from the group node; only the first entry's quote, Alphabet, is expected to
        // appear.
        View root = show(new StockCardWidget(group).createViews(context));

        assertEquals("Alphabet (GOOG)", text(root, R.id.stock_name));
        assertEquals("$1,234.50", text(root, R.id.stock_price));
        // A negative price change puts the sign before the currency symbol and is coloured with
        // stock_change_down.
        assertEquals("-$3.25", text(root, R.id.price_change));
        assertEquals(View.VISIBLE, root.findViewById(R.id.price_change).getVisibility());
        assertEquals(context.getResources().getColor(R.color.stock_change_down),
                ((TextView) root.findViewById(R.id.price_change)).getCurrentTextColor());
        // Percent change 1.5 becomes 1.50% and, being positive, uses stock_change_up.
        assertEquals("1.50%", text(root, R.id.percent_change));
        assertEquals(context.getResources().getColor(R.color.stock_change_up),
                ((TextView) root.findViewById(R.id.percent_change)).getCurrentTextColor());
    }

    @Test
    public void compactEntryCardFallsBackToTickerAndHidesChanges() {
        Entry entry = new Entry();
        // A type 101 entry holds its quote in a StockQuoteList instead of a stock quote entry.
        entry.type = 101;
        entry.stockQuotes = new StockQuoteList();
        entry.stockQuotes.quotes = new StockQuote[] {quote(null)};

        // Compact views are expected to hide both change fields even though their bits are set.
        View root = show(new StockCardWidget(entry).createCompactViews(context));

        // With no name bit, the ticker symbol alone is shown, without the parentheses the full
        // group card uses.
        assertEquals("GOOG", text(root, R.id.stock_name));
        assertEquals("$1,234.50", text(root, R.id.stock_price));
        assertEquals(View.GONE, root.findViewById(R.id.price_change).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.percent_change).getVisibility());
    }

    @Test
    public void welcomeCardKeepsItsTitleOrFallsBackToDefaults() {
        Entry entry = new Entry();
        entry.type = 15;
        entry.welcome = new WelcomeEntry();
        entry.welcome.message = "stored message";
        // Only the message bit is set; the title bit 0x40 stays clear.
        entry.welcome.bitField0 |= 0x4;

        View root = show(new WelcomeCardWidget(entry).createViews(context));
        // Without the title bit the stored message is replaced too.
        assertEquals("Bienvenido", text(root, R.id.line1));
        assertEquals("Welcome", text(root, R.id.line2));
        assertEquals(context.getResources().getColor(R.color.card_link_text),
                ((TextView) root.findViewById(R.id.line1)).getCurrentTextColor());
        // The default copy is made for display only; the entry keeps what it held.
        assertEquals("stored message", entry.welcome.message);

        entry.welcome.title = "Hello";
        // Setting the title and its bit 0x40 switches the card to the entry's own title and stored
        // message.
        entry.welcome.bitField0 |= 0x40;
        // Compact views still show both lines for the welcome card.
        View compact = show(new WelcomeCardWidget(entry).createCompactViews(context));
        assertEquals("Hello", text(compact, R.id.line1));
        assertEquals("stored message", text(compact, R.id.line2));
    }
}
