/*
 * Checks the navigation action that ActionNotificationCard offers for a commute entry, through a
 * small subclass that overrides the remaining methods with fixed values. Entries are built with
 * one destination location of type 2 named Work, a chosen address and any number of routes. The
 * card's actions are collected as NotificationAction2 and inspected for count, label, whether they
 * are active and the intent they launch.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationAction2;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.apps.gsa.sidekick.shared.helper.NavigationHelper;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.cards.CommuteEntry;
import com.google.protos.sidekick.cards.CommuteRoute;
import com.google.protos.sidekick.cards.Destination;
import com.google.protos.sidekick.cards.Entry;
import com.google.protos.sidekick.cards.EntryNotification;
import com.google.protos.sidekick.cards.NamedLocation;
import com.google.protos.sidekick.cards.RouteAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A commute notification offers navigation to its destination only when it has a route. */
@RunWith(RobolectricTestRunner.class)
public class ActionNotificationCardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The parts of a commute notification that ActionNotificationCard leaves to its subclasses. */
    private static class CommuteCard extends ActionNotificationCard {
        CommuteCard(Entry entry) {
            // Passes an EntryNotification of type 1, a NavigationHelper, the system clock and null
            // as the last argument.
            super(entry, new EntryNotification().setType(1), new NavigationHelper(), new SystemClock(), null);
        }

        @Override protected int getDefaultId() { return 9; }
        @Override public CharSequence buildText(Context c, CardRenderingContext r) { return null; }
        @Override public CharSequence buildTitle(Context c, CardRenderingContext r) { return null; }
        @Override public int getType() { return 1; }
        @Override public CharSequence getSummary(Context c) { return null; }
        @Override public boolean isSticky() { return false; }
    }

    /**
     * Passing no routes gives an empty routes array, which is how the no-route case below is
     * built.
     */
    private static Entry commute(String address, CommuteRoute... routes) {
        Entry entry = new Entry();
        entry.commute = new CommuteEntry();
        entry.commute.destination = new Destination();
        entry.commute.destination.location = new NamedLocation().setType(2).setName("Work").setAddress(address);
        entry.commute.routes = routes;
        return entry;
    }

    /**
     * Each action is taken as Object and cast, and a fresh CardRenderingContext is passed on every
     * call.
     */
    private static List<NotificationAction2> actions(ActionNotificationCard card) {
        List<NotificationAction2> actions = new ArrayList<>();
        for (Object action : card.getActions(new CardRenderingContext())) {
            actions.add((NotificationAction2) action);
        }
        return actions;
    }

    @Test
    public void aRouteGivesANavigateActionToTheDestination() {
        CommuteRoute route = new CommuteRoute().setTravelTimeMinutes(20);
        // The route carries travel mode 1, which the mode extra is expected to echo.
        route.routeAction = new RouteAction().setTravelMode(1);
        List<NotificationAction2> actions = actions(new CommuteCard(commute("1 Main St, Springfield", route)));
        assertEquals(1, actions.size());
        NotificationAction2 navigate = actions.get(0);
        assertTrue(navigate.isActive());
        assertEquals("Navigate", navigate.getActionLabel(context));
        Intent intent = navigate.getActionIntent(context);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The address is percent-encoded into the geo URI query, spaces as %20 and the comma as
        // %2C, with 0,0 as coordinates.
        assertEquals("geo:0,0?q=1%20Main%20St%2C%20Springfield", intent.getDataString());
        assertEquals(1, intent.getIntExtra("mode", -1));

        // Without any route, no action is offered at all, even though the address is set.
        assertTrue(actions(new CommuteCard(commute("1 Main St"))).isEmpty());
        // A destination with neither address nor name cannot be navigated to.
        Entry nowhere = commute("", new CommuteRoute());
        // With empty address and name but one route present, the action still appears but is
        // inactive.
        nowhere.commute.destination.location.setName("");
        assertFalse(actions(new CommuteCard(nowhere)).get(0).isActive());
    }
}
