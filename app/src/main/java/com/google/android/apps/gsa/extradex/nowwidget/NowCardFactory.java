/*
 * Builds widget card objects for Now entries in three ways: from an entry plus a selector value,
 * from an entry by its own type number, and from a tree node by its group entry's type number.
 * Each builder starts from null, builds nothing when the state is 3, and otherwise picks one
 * widget class in a switch, so any value that no case matches yields null. The collaborators given
 * to the constructor are stored in final fields and handed to whichever widgets need them, and no
 * other state is kept between calls.
 */
package com.google.android.apps.gsa.extradex.nowwidget;

import com.google.android.apps.gsa.extradex.nowwidget.widgets.ClockCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.CalendarCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.ContactCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.DefaultCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.DetailCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.EventCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.FlightCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.ImageCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.ListCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.MapCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.MoneyCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.NewsCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.PhotoCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.PlaceCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.RemoteViewsCard;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.ReviewCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.SportsCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.StockCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.TableCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.TicketCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.TodoCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.TrafficCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.TravelTimeCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.WeatherCardWidget;
import com.google.android.apps.gsa.extradex.nowwidget.widgets.WelcomeCardWidget;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager;
import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * Maps entries, entry details and groups to widget cards. Entries in state 3 get nothing, and any
 * type not listed returns null.
 */
public class NowCardFactory extends BaseEntryAdapterFactory {
  /**
   * Handed to the travel time, flight, money, clock, weather and ticket widgets, which take it
   * along with the entry or group.
   */
  private final Clock clock;
  private final CardContext cardContext;
  private final CalendarManager calendarManager;
  private final CardHelper helper;
  /**
   * Only the image widget (entry type 27) receives this.
   */
  private final CardUtil timer;
  /**
   * Used only by the review widgets: for entry type 104 and for group type 103.
   */
  private final TextResolver sharedCache;

  /**
   * The value of what picks the widget: 1 travel time, 2 contact, 3 photo, 4 sports. Detail and
   * object are not read.
   */
  @Override
  protected final Object createEntryAdapter(Entry entry, SubEntry detail, int what,
      Object object) {
    // Stays null for a state 3 entry or for any selector outside 1 to 4; for example, a selector
    // of 5 falls through the switch and returns null.
    Object adapter = null;
    // The state test wraps the switch, so a state 3 entry gets no widget even when the selector
    // matches a case.
    if (entry.state != 3) {
      switch (what) {
        case 1:
          adapter = new TravelTimeCardWidget(entry, clock);
          break;
        case 2:
          adapter = new ContactCardWidget(entry, cardContext);
          break;
        case 3:
          adapter = new PhotoCardWidget(entry, cardContext);
          break;
        case 4:
          adapter = new SportsCardWidget(entry, cardContext);
          break;
      }

    }
    return adapter;
  }

  @Override
  protected final Object createCardAdapter(Entry entry, Object object) {
    // Typed as RemoteViewsCard, so every widget class assigned below must be a RemoteViewsCard
    // subtype for this to compile.
    RemoteViewsCard adapter = null;
    if (entry.state != 3) {
      // Example: a type 50 entry whose state is not 3 gets an EventCardWidget built with
      // cardContext and helper, while the same entry in state 3 returns null.
      switch (entry.type) {
        case 15:
          adapter = new WelcomeCardWidget(entry);
          break;
        case 50:
          adapter = new EventCardWidget(entry, cardContext, helper);
          break;
        case 52:
          adapter = new TodoCardWidget(entry, cardContext, helper);
          break;
        case 28:
          // Type 28 entries whose content is of type 2 get no widget. The content field must be
          // non-null to reach this check.
          if (entry.content.type != 2) {
            adapter = new DetailCardWidget(entry, cardContext, helper);
          }
          break;
        case 75:
          adapter = new FlightCardWidget(entry, cardContext, clock);
          break;
        case 29:
          // The news widget is built but not used; the default widget is shown instead.
          new NewsCardWidget(entry, cardContext, helper);
          // The entry still gets a visible card through the default widget.
          adapter = new DefaultCardWidget(entry);
          break;
        case 27:
          adapter = new ImageCardWidget(entry, cardContext, timer);
          break;
        case 7:
          adapter = new ListCardWidget(entry, cardContext);
          break;
        case 13:
          adapter = new TableCardWidget(entry, cardContext);
          break;
        case 16:
          adapter = new PlaceCardWidget(entry);
          break;
        case 14:
          // calendarManager is given to no other widget in this class.
          adapter = new CalendarCardWidget(entry, calendarManager);
          break;
        case 43:
          adapter = new MoneyCardWidget(entry, clock);
          break;
        case 104:
          adapter = new ReviewCardWidget(entry, sharedCache);
          break;
        case 56:
          adapter = new ClockCardWidget(entry, clock);
          break;
        case 101:
          adapter = new StockCardWidget(entry);
          break;
        case 12:
          adapter = new WeatherCardWidget(entry, clock);
          break;
        // Type 19 uses the plain default widget, the same one type 29 ends up with.
        case 19:
          adapter = new DefaultCardWidget(entry);
          break;
        // Types with no case, such as 1 or 200, leave the result null.
        default:
          break;
      }
    }
    return adapter;
  }

  /**
   * Only group types 44, 124, 21, 138, 118, 113, 77 and 103 get widgets. Other types return null.
   */
  @Override
  protected final Object createNodeAdapter(EntryTreeNode group, Object object) {
    Object adapter = null;
    // The && short-circuits, so the state is read only when groupEntry is present; a node with no
    // group entry returns null.
    if (group.groupEntry != null && group.groupEntry.state != 3) {
      // Several widget classes also serve single entries but under other type numbers here: money
      // 44 against 43, weather 124 against 12, stock 21 against 101, list 118 against 7, and
      // review 103 against 104. In this method those widgets are built from the whole node.
      switch (group.groupEntry.type) {
        case 44:
          adapter = new MoneyCardWidget(group, clock);
          break;
        case 124:
          adapter = new WeatherCardWidget(group, clock);
          break;
        case 21:
          adapter = new StockCardWidget(group);
          break;
        case 138:
          adapter = new TrafficCardWidget(group);
          break;
        case 118:
          adapter = new ListCardWidget(group, cardContext);
          break;
        case 113:
          adapter = new MapCardWidget(group, cardContext);
          break;
        case 77:
          adapter = new TicketCardWidget(group, cardContext, clock);
          break;
        case 103:
          adapter = new ReviewCardWidget(group, sharedCache);
          break;
      }
    }
    // Null for a missing group entry, a state 3 group entry, or any group type not in the switch.
    return adapter;
  }

  /**
   * EntryPoint passes in the TextResolver it built, so the widget path keeps one resolver apart
   * from the notification builder's.
   */
  public NowCardFactory(Clock clock,
      CardContext cardContext,
      CalendarManager calendarManager,
      CardHelper helper,
      CardUtil timer, TextResolver sharedCache) {
    // Each argument is stored once as given, with no checks, and reaches the widgets unchanged on
    // every later create call.
    this.clock = clock;
    this.cardContext = cardContext;
    this.calendarManager = calendarManager;
    this.helper = helper;
    this.timer = timer;
    this.sharedCache = sharedCache;
  }
}
