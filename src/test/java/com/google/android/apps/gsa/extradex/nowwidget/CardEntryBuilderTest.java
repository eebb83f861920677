/*
 * Checks how CardEntryBuilder, used through the NotificationFactory interface, turns Now entries
 * and entry groups into notification cards. One factory is built per test instance from a
 * CalendarManager whose provider returns no events and a single calendar (id 7, named Work), plus
 * an EntryHelper, a system clock, a CardFilter and a Formatter, and every test uses it. Entries
 * come from the entry and item helpers, which fix entryId at 42 and give each item only a title.
 * The tests cover which card class an entry type yields, when null comes back instead of cards,
 * how a flagged group member is chosen, and what an aggregate built from existing cards shows.
 */
package com.google.android.apps.gsa.extradex.nowwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.notifications.CalendarCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.FallbackCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.MessageCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.ReminderCard;
import com.google.android.apps.gsa.shared.util.Formatter;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager;
import com.google.android.apps.gsa.sidekick.main.entry.CardFilter;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper;
import com.google.android.apps.gsa.sidekick.shared.CalendarDataProvider;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.cards.ClientActionSpec;
import com.google.protos.sidekick.cards.NotificationButton;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.EntryExtension;
import com.google.sidekick.proto.entries.ExtensionData;
import com.google.sidekick.proto.entries.NotificationItem;
import com.google.sidekick.proto.entries.Status;
import com.google.sidekick.proto.nano.CalendarEntry;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nowwidget plug-in's notification factory: which cards each entry and group yields. */
@RunWith(RobolectricTestRunner.class)
public class CardEntryBuilderTest {
    /**
     * Robolectric's application context, needed by the CardFilter inside the factory and again to
     * render notifications and titles.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the only calendar the fake provider knows; its id 7 is what
     * calendarEntryNeedsAKnownCalendar matches against, and its name and colour are what the
     * calendar card is expected to show.
     */
    private static CalendarInfo work() {
        CalendarInfo calendar = new CalendarInfo();
        calendar.calendarId = 7;
        calendar.name = "Work";
        calendar.color = 0xff3366cc;
        return calendar;
    }

    /**
     * The CardFilter gets a lookup that answers any hash with an empty CalendarEvent, and null as
     * its third argument.
     */
    private final NotificationFactory factory = new CardEntryBuilder(
            new CalendarManager(new CalendarDataProvider() {
                // An empty event list keeps event data out of these tests, so the calendar case
                // exercises only the calendar lookup.
                @Override public Collection getEvents(long since, int nDays) { return Collections.emptyList(); }
                @Override public Collection getCalendarInfos() { return Collections.singletonList(work()); }
            }),
            new EntryHelper(), new SystemClock(),
            new CardFilter(context, hash -> new CalendarEvent(), null), new Formatter());

    /**
     * A notification item carrying only a title; text and actions stay unset unless a test adds
     * them.
     */
    private static NotificationItem item(String title) {
        NotificationItem item = new NotificationItem();
        item.title = new FormattedText();
        item.title.text = title;
        return item;
    }

    /**
     * Every entry gets entryId 42, so entries built here differ only by type, items and whatever a
     * test sets afterwards.
     */
    private static Entry entry(int type, NotificationItem... items) {
        Entry entry = new Entry();
        entry.type = type;
        entry.entryId = 42;
        entry.notificationItems = items;
        return entry;
    }

    @Test
    public void reminderEntryPostsOneNotificationPerItem() {
        // Type 34 with a single titled item is the reminder case.
        NotificationCard[] cards = (NotificationCard[]) factory.createCards(entry(34, item("Call Ana")));

        assertEquals(1, cards.length);
        assertTrue(cards[0] instanceof ReminderCard);
        // Builds a real Notification from the card through NotificationHelper, so the title is
        // checked where Android reads it, in the EXTRA_TITLE extra, and not only through
        // buildTitle.
        Notification notification = new NotificationHelper(context,
                context.getSystemService(NotificationManager.class)).createNotification(cards[0], null, true);
        assertEquals("Call Ana", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void anItemWithAnActionTurnsEveryItemIntoAFallbackCard() {
        NotificationItem withButton = item("Open");
        // The button has a label and an empty ClientActionSpec; the second item passed below stays
        // bare.
        NotificationButton button = new NotificationButton().setLabel("Go");
        button.action = new ClientActionSpec();
        withButton.actions = new NotificationButton[] {button};

        // Although only the first item has an action, both come back as FallbackCard, so the
        // choice is made for the entry as a whole rather than per item.
        NotificationCard[] cards = (NotificationCard[]) factory.createCards(entry(34, withButton, item("Bare")));

        assertEquals(2, cards.length);
        assertTrue(cards[0] instanceof FallbackCard && cards[1] instanceof FallbackCard);
        // The card for the item with the button exposes at least one action; getActions is called
        // with a null rendering context.
        assertTrue(cards[0].getActions(null).iterator().hasNext());
        // Text alone is a detail too, but without any action it gives no card at all.
        NotificationItem text = item("Text");
        // An empty FormattedText in text is enough to give the item a detail.
        text.text = new FormattedText();
        assertNull(factory.createCards(entry(34, text)));
    }

    @Test
    public void dismissedEntriesAndType48GetNothing() {
        Entry dismissed = entry(34, item("Gone"));
        // isDismissed alone suppresses cards for type 34, which otherwise yields a reminder.
        dismissed.isDismissed = true;
        assertNull(factory.createCards(dismissed));
        // Type 48 returns null even though it has a titled item.
        assertNull(factory.createCards(entry(48, item("Never"))));
    }

    @Test
    public void calendarEntryNeedsAKnownCalendar() {
        // The calendar entry's item has no title; the card's title is expected to come from the
        // calendar name instead.
        Entry known = entry(14, new NotificationItem());
        known.calendarEntry = new CalendarEntry().setHash("h").setCalendarKey(7);
        Entry unknown = entry(14, new NotificationItem());
        // Key 8 matches no calendar the provider knows, and that difference alone makes
        // createCards return null below.
        unknown.calendarEntry = new CalendarEntry().setHash("h").setCalendarKey(8);

        NotificationCard[] cards = (NotificationCard[]) factory.createCards(known);
        assertTrue(cards[0] instanceof CalendarCard);
        assertEquals("Work", cards[0].buildTitle(context, null).toString());
        // The card takes its colour from the matched calendar, 0xff3366cc here.
        assertEquals(0xff3366cc, cards[0].getColor());
        assertNull(factory.createCards(unknown));
    }

    @Test
    public void flaggedGroupPicksTheFirstFlaggedEntry() {
        Entry plain = entry(13, item("Plain"));
        // Both members are type 13 with one titled item; only this second one gets secondaryStatus
        // flagged, set through the extension and data chain.
        Entry flagged = entry(13, item("Flagged"));
        flagged.extension = new EntryExtension();
        flagged.extension.data = new ExtensionData();
        flagged.extension.data.secondaryStatus = new Status().setFlagged(true);
        EntryTreeNode group = new EntryTreeNode();
        // The group entry itself is type 113 with no items; a non-empty children array is also
        // supplied.
        group.groupEntry = entry(113);
        group.entries = new Entry[] {plain, flagged};
        group.children = new EntryTreeNode[] {new EntryTreeNode()};

        NotificationCard[] cards = (NotificationCard[]) factory.createGroupCards(group);

        // One card results from two entries, and its title shows the flagged entry is picked over
        // the earlier plain one.
        assertEquals(1, cards.length);
        assertTrue(cards[0] instanceof MessageCard);
        assertEquals("Flagged", cards[0].buildTitle(context, null).toString());
    }

    @Test
    public void aggregateKeepsTheCardsItWasGiven() {
        // Takes the reminder card of a type 34 entry and the first card of a type 13 entry.
        NotificationCard first = ((NotificationCard[]) factory.createCards(entry(34, item("A"))))[0];
        NotificationCard second = ((NotificationCard[]) factory.createCards(entry(13, item("B"))))[0];
        java.util.List<NotificationCard> cards = new java.util.ArrayList<>(Arrays.asList(first, second));

        NotificationCard aggregate = factory.createAggregate(cards);
        // Clearing the caller's list after createAggregate checks that the aggregate does not
        // depend on that list; its title, text and entry count still reflect both cards.
        cards.clear();

        // The first card supplies the aggregate's title and the second its text.
        assertEquals("A", aggregate.buildTitle(context, null).toString());
        assertEquals("B", aggregate.buildText(context, null).toString());
        assertEquals(2, aggregate.getEntries().size());
    }
}
