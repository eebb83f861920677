/*
 * Turns entries and entry groups into arrays of NotificationCard, with one card per notification
 * item, and picks the card class by entry, group or action type. createEntryCard handles single
 * entries, createTemplateCard handles groups, and createCard handles action-driven cards; each
 * returns null when nothing should be shown. Many branches first call hasDetails, and when it is
 * true they use createFallbackEntries instead, which builds generic cards only if some item has an
 * action. The clock, entry helper and one TextResolver are handed to the cards it builds, and
 * createAggregate wraps several cards into one.
 */
package com.google.android.apps.gsa.extradex.nowwidget;

import com.google.android.apps.gsa.extradex.nowwidget.notifications.AggregateCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.ActionCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.CalendarCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.FallbackCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.HeaderCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.ItineraryCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.ListCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.MessageCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.MoneyCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.PhotoCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.PlaceCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.ReminderCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.ShoppingCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.SuggestionCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.SummaryCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.TaskCard;
import com.google.android.apps.gsa.extradex.nowwidget.notifications.TimestampCard;
import com.google.android.apps.gsa.shared.util.Formatter;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager;
import com.google.android.apps.gsa.sidekick.main.entry.CardFilter;
import com.google.android.apps.gsa.sidekick.main.entry.FilteredCardBuilder;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;
import com.google.android.apps.gsa.sidekick.main.notifications.SuggestionResponseCallback;
import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarEventFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.apps.gsa.sidekick.shared.util.LocationUtil;
import com.google.android.apps.gsa.sidekick.shared.util.TimeUtil;
import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.sidekick.proto.nano.CalendarEntry;
import com.google.android.apps.sidekick.proto.calendar.CalendarEvent;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.sidekick.proto.entries.ExtensionData;
import com.google.sidekick.proto.entries.NotificationItem;
import com.google.sidekick.proto.entries.Status;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class CardEntryBuilder extends FilteredCardBuilder implements NotificationFactory {
  private final Formatter formatter;
  /**
   * Created once in the constructor from the injected clock, so the card instances share a single
   * resolver.
   */
  private final TextResolver sharedCache;
  private final CalendarManager calendarManager;
  private final EntryHelper helper;
  private final Clock clock;

  /**
   * Action 1 gives one photo card per item, and actions 2 to 4 give one suggestion card per item.
   * Any other action returns null, and the detail argument is not read.
   */
  @Override
  protected final Object createCard(Entry entry, SubEntry detail, int action) {
    NotificationCard[] obj = null;
    NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
    switch (action) {
      case 1:
        obj = new NotificationCard[items.length];
        for (int i = 0; i < items.length; i++) {
          obj[i] = new PhotoCard(entry, items[i], helper, clock, sharedCache);
        }
        break;
      case 2:
      case 3:
      case 4:
        obj = new NotificationCard[items.length];
        for (int i = 0; i < items.length; i++) {
          obj[i] = new SuggestionCard(entry, items[i], helper, clock, sharedCache);
        }
        break;
    }
    return obj;
  }

  /**
   * Dispatches on the group's own entry type rather than on the members' types; the members are
   * only inspected inside the matching branch.
   */
  @Override
  protected final Object createTemplateCard(EntryTreeNode group) {
    Object ntfy = null;
    switch (group.groupEntry.type) {
      // The first member whose extension data has a flagged primary or secondary status decides
      // the result. Later members are not tried, even if that member yields null from
      // createFallbackEntries.
      case 113:
        for (Entry entry : group.entries) {
          if (entry.extension != null && entry.extension.data != null) {
            ExtensionData data = entry.extension.data;
            if (isFlagged(data.primaryStatus) || isFlagged(data.secondaryStatus)) {
              if (hasDetails(entry)) {
                ntfy = createFallbackEntries(entry);
              } else {
                NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
                ntfy = new NotificationCard[items.length];
                for (int i = 0; i < items.length; i++) {
                  ((NotificationCard[]) ntfy)[i] = new MessageCard(entry, items[i], sharedCache);
                }
              }
              // This break leaves only the member loop; the break after it leaves the switch.
              break;
            }
          }
        }
        break;
      // Uses the first member of entry type 12. Items of type 3 become itinerary cards, and all
      // other items become timestamp cards stamped from the entry's time data at the current clock
      // time.
      case 124:
        for (Entry entry : group.entries) {
          if (entry.type == 12) {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              if (items[i].type == 3) {
                ((NotificationCard[]) ntfy)[i] = new ItineraryCard(entry, items[i], helper, clock, sharedCache);
              } else {
                ((NotificationCard[]) ntfy)[i] = new TimestampCard(entry, items[i],
                    TimeUtil.getTimestamp(entry.timeData, clock.currentTimeMillis()), sharedCache);
              }
            }
            break;
          }
        }
        break;
      case 118:
        // The first entry that yields cards wins.
        for (Entry e : group.entries) {
          ntfy = (NotificationCard[]) ((BaseEntryAdapterFactory) this).createAdapterForCard(e, null);
          if (ntfy != null) {
            break;
          }
        }
        break;
      case 48:
        // No notification for this group type.
        break;
      // Unknown group types build fallback cards from the group's own entry, not from its members.
      default:
        ntfy = createFallbackEntries(group.groupEntry);
        break;
    }
    return ntfy;
  }

  /**
   * Dismissed entries always give null. For types 11, 12, 13, 19, 34, 42, 66, 72 and 94, fallback
   * cards are used when hasDetails is true. Types 14, 43, 56 and 64 always build their own card
   * class, type 48 builds nothing, and any unlisted type goes straight to fallback.
   */
  @Override
  protected final Object createEntryCard(Entry entry) {
    Object ntfy = null;
    if (!entry.isDismissed) {
      switch (entry.type) {
        case 11:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new ActionCard(entry, items[i], sharedCache);
            }
          }
          break;
        case 12:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            // The timestamp is recomputed for each non-itinerary item from the entry's time data
            // and the current clock time.
            for (int i = 0; i < items.length; i++) {
              if (items[i].type == 3) {
                ((NotificationCard[]) ntfy)[i] = new ItineraryCard(entry, items[i], helper, clock, sharedCache);
              } else {
                ((NotificationCard[]) ntfy)[i] = new TimestampCard(entry, items[i],
                    TimeUtil.getTimestamp(entry.timeData, clock.currentTimeMillis()), sharedCache);
              }
            }
          }
          break;
        case 14: {
          CalendarEntry eventReservation = entry.calendarEntry;
          // The calendar is looked up by the entry's calendar key. If the manager returns null,
          // ntfy stays null and no cards are built.
          CalendarInfo calendar = calendarManager.findCalendar(eventReservation.calendarKey);
          if (calendar == null) {
            break;
          }
          // The event is built once and shared by the cards of all items.
          CalendarEvent event = CalendarEventFactory.create(eventReservation, calendar);
          NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
          ntfy = new NotificationCard[items.length];
          for (int i = 0; i < items.length; i++) {
            ((NotificationCard[]) ntfy)[i] = new CalendarCard(entry,
                items[i], calendar, event, helper, clock, sharedCache);
          }
          break;
        }
        case 34:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new ReminderCard(entry, items[i], sharedCache);
            }
          }
          break;
        case 13:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new MessageCard(entry, items[i], sharedCache);
            }
          }
          break;
        case 19:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new SummaryCard(entry, items[i], sharedCache);
            }
          }
          break;
        case 42:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new ShoppingCard(entry, items[i], sharedCache);
            }
          }
          break;
        case 43: {
          NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
          ntfy = new NotificationCard[items.length];
          for (int i = 0; i < items.length; i++) {
            ((NotificationCard[]) ntfy)[i] = new MoneyCard(entry, items[i], clock, sharedCache,
                formatter);
          }
          break;
        }
        case 48:
          // No notification for this entry type.
          break;
        case 56: {
          NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
          ntfy = new NotificationCard[items.length];
          for (int i = 0; i < items.length; i++) {
            ((NotificationCard[]) ntfy)[i] = new HeaderCard(
                entry, items[i], clock, helper, sharedCache);
          }
          break;
        }
        case 64: {
          NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
          ntfy = new NotificationCard[items.length];
          // The location is recomputed from entry.locationData on every pass, although it depends
          // only on the entry.
          for (int i = 0; i < items.length; i++) {
            ((NotificationCard[]) ntfy)[i] = new PlaceCard(entry, items[i],
                LocationUtil.getLocation(entry.locationData), helper, sharedCache);
          }
          break;
        }
        case 66:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new ListCard(entry, items[i], sharedCache);
            }
          }
          break;
        // Handled exactly like type 66, with list cards or fallback cards.
        case 72:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new ListCard(entry, items[i], sharedCache);
            }
          }
          break;
        case 94:
          if (hasDetails(entry)) {
            ntfy = createFallbackEntries(entry);
          } else {
            NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
            ntfy = new NotificationCard[items.length];
            for (int i = 0; i < items.length; i++) {
              ((NotificationCard[]) ntfy)[i] = new TaskCard(entry, items[i], sharedCache);
            }
          }
          break;
        default:
          // Types not listed above skip hasDetails and always go through fallback, so they give
          // null unless some item has an action.
          ntfy = createFallbackEntries(entry);
          break;
      }
    }
    return ntfy;
  }

  public CardEntryBuilder(CalendarManager calendarManager,
      EntryHelper helper,
      Clock clock,
      CardFilter filter, Formatter formatter) {
    super(filter);
    this.calendarManager = calendarManager;
    this.helper = helper;
    this.clock = clock;
    this.formatter = formatter;
    // Built after the clock field is assigned, so the resolver and the cards use the same clock.
    sharedCache = new TextResolver(this.clock);
  }

  /**
   * Returns true as soon as one item has at least one action, non-null text or a non-null image.
   * An entry with no items, or with only bare items, gives false. For example, items [no actions,
   * no text, no image] and [one action] return true at the second item.
   */
  private final boolean hasDetails(Entry entry) {
    for (NotificationItem it : SuggestionResponseCallback.getItems(entry)) {
      // The ternary is the negation of having no actions, no text and no image.
      if (it.actions.length <= 0 && it.text == null && it.image == null ? false : true) {
        return true;
      }
    }
    return false;
  }

  /**
   * A status counts only if it is non-null, mask 4 of bitField0 is set and its flagged field is
   * true. A null status therefore never counts.
   */
  private final boolean isFlagged(Status info) {
    return info != null && (info.bitField0 & 4) != 0 && info.flagged;
  }

  /**
   * Returns null unless at least one item passes SuggestionResponseCallback.hasAction. When one
   * does, every item gets a FallbackCard with the same drawable resource, including items without
   * actions.
   */
  private final NotificationCard[] createFallbackEntries(Entry entry) {
    NotificationCard[] cards = null;
    boolean actionable = false;
    for (NotificationItem item : SuggestionResponseCallback.getItems(entry)) {
      if (SuggestionResponseCallback.hasAction(item)) {
        actionable = true;
        break;
      }
    }
    if (actionable) {
      NotificationItem[] items = SuggestionResponseCallback.getItems(entry);
      cards = new NotificationCard[items.length];
      for (int i = 0; i < cards.length; i++) {
        cards[i] = new FallbackCard(entry,
            items[i],
            R.drawable.quantum_ic_google_white_24, sharedCache);
      }
    }
    return cards;
  }

  /**
   * Copies the collection into a LinkedList in its iteration order, so later changes to the
   * caller's collection do not reach the aggregate card.
   */
  @Override
  public final NotificationCard createAggregate(
      Collection<NotificationCard> collection) {
    List<NotificationCard> cards = new LinkedList<NotificationCard>(collection);
    return new AggregateCard(cards);
  }

}
