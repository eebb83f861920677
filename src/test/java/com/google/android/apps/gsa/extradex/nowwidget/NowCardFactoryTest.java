/*
 * Checks NowCardFactory, which maps a Now entry or an entry group to a widget card object or to
 * null, and then renders that card's RemoteViews into a real view to read its text lines. The
 * factory shares one CardUtil with a CardHelper and gets a calendar manager that knows a single
 * calendar, id 7 named Work, and no events. Entries from the entry helper carry their title and
 * text in textCardData; the show helper casts any card to RemoteViewsCard and applies its full or
 * compact views to a throwaway FrameLayout.
 */
package com.google.android.apps.gsa.extradex.nowwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.nowwidget.widgets.DefaultCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.MoneyCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.RemoteViewsCard;
import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager;
import com.google.android.apps.gsa.sidekick.shared.CalendarDataProvider;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.TextCardData;
import com.google.sidekick.proto.nano.CalendarEntry;
import com.google.sidekick.proto.nano.EntryContent;

import java.util.Collection;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nowwidget plug-in's widget cards: which card each entry and group gets, and what it shows. */
@RunWith(RobolectricTestRunner.class)
public class NowCardFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One CardUtil instance is passed both to CardHelper and to the factory itself.
     */
    private final CardUtil cardUtil = new CardUtil();
    private final NowCardFactory factory = new NowCardFactory(new SystemClock(), new CardContext(context,
            new com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper()),
            new CalendarManager(new CalendarDataProvider() {
                @Override public Collection getEvents(long since, int nDays) { return Collections.emptyList(); }
                @Override public Collection getCalendarInfos() {
                    CalendarInfo work = new CalendarInfo();
                    work.calendarId = 7;
                    work.name = "Work";
                    return Collections.singletonList(work);
                }
            }),
            new CardHelper(cardUtil), cardUtil, new TextResolver(new SystemClock()));

    /**
     * Title and text go into textCardData, which is where the rendered lines below are expected to
     * come from.
     */
    private static Entry entry(int type, String title, String text) {
        Entry entry = new Entry();
        entry.type = type;
        entry.textCardData = new TextCardData();
        entry.textCardData.title = title;
        entry.textCardData.text = text;
        return entry;
    }

    /**
     * Applying the RemoteViews to a fresh FrameLayout inflates them as a host would, so text and
     * visibility can be read back; the cast fails for any card that is not a RemoteViewsCard.
     */
    private View show(Object card, boolean compact) {
        RemoteViewsCard widget = (RemoteViewsCard) card;
        return (compact ? widget.createCompactViews(context) : widget.createViews(context))
                .apply(context, new FrameLayout(context));
    }

    private static TextView line(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void calendarEntryShowsItsEventAndCalendar() {
        Entry meeting = entry(14, "Standup", "10:00");
        // Calendar key 7 matches the fake provider's only calendar.
        meeting.calendarEntry = new CalendarEntry().setCalendarKey(7);

        View full = show(factory.getCardAdapter(meeting), false);
        assertEquals("Standup", line(full, R.id.line1).getText().toString());
        // The second line joins the entry text and the calendar name with a middle dot and spaces,
        // so 10:00 and Work give 10:00 · Work.
        assertEquals("10:00 \u00b7 Work", line(full, R.id.line2).getText().toString());
        // The compact views keep the title alone.
        assertEquals(View.GONE, line(show(factory.getCardAdapter(meeting), true), R.id.line2).getVisibility());
    }

    @Test
    public void newsEntriesFallBackToTheDefaultCardAndHiddenEntriesGetNone() {
        // Type 29 has no card of its own and gets DefaultCardWidget.
        assertTrue(factory.getCardAdapter(entry(29, "Story", null)) instanceof DefaultCardWidget);
        Entry hidden = entry(15, "Hi", null);
        // State 3 is enough to give a type 15 entry no card.
        hidden.state = 3;
        assertNull(factory.getCardAdapter(hidden));
        // An unrecognised type such as 999 yields null rather than a default card.
        assertNull(factory.getCardAdapter(entry(999, "Unknown", null)));
        // A detail entry whose content is of type 2 gets no widget either.
        Entry detail = entry(28, "Detail", null);
        detail.content = new EntryContent();
        // Content of type 2 on a type 28 entry is what makes this case return null.
        detail.content.type = 2;
        assertNull(factory.getCardAdapter(detail));
    }

    @Test
    public void moneyGroupShowsItsFirstMoneyEntry() {
        EntryTreeNode group = new EntryTreeNode();
        // The group entry is type 44; of its two members, type 12 comes first and type 43 second.
        group.groupEntry = entry(44, "Markets", null);
        group.entries = new Entry[] {entry(12, "Rain", null), entry(43, "EUR/USD", "1.08")};
        group.children = new EntryTreeNode[] {new EntryTreeNode()};

        // getNodeAdapter passes over the first member and builds a MoneyCardWidget showing the
        // type 43 entry.
        Object card = factory.getNodeAdapter(group);

        assertTrue(card instanceof MoneyCardWidget);
        View full = show(card, false);
        assertEquals("EUR/USD", line(full, R.id.line1).getText().toString());
        // Only the start of line2 is checked, the entry text followed by a middle dot; whatever
        // follows it is left open.
        assertTrue(line(full, R.id.line2).getText().toString().startsWith("1.08 \u00b7 "));
    }
}
