/*
 * Exercises TravelTimeCardWidget, which turns a commute Entry and a clock into RemoteViews whose
 * line1 and line2 TextViews are read back after applying them. The commute helper builds the
 * destination and its routes, route builds one CommuteRoute, and lines inflates the full views and
 * returns both texts. Tests cover the full sentence for typed and untyped places, arrival decided
 * by the ETA, route-less and multi-route entries, the compact label and its traffic colour, and
 * when the widget reports no travel data.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.view.View;

import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.protos.sidekick.cards.CommuteEntry;
import com.google.protos.sidekick.cards.CommuteRoute;
import com.google.protos.sidekick.cards.Destination;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.cards.NamedLocation;
import com.google.protos.sidekick.entries.ActionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The travel time widget card: its sentence for home, work and other places, and its compact form. */
@RunWith(RobolectricTestRunner.class)
public class TravelTimeCardWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Type 0 leaves the location's type unset, which the tests use for a plain named place; the
     * varargs routes array is stored as given, so a call with no routes stores an empty array.
     */
    private static Entry commute(int placeType, String placeName, CommuteRoute... routes) {
        NamedLocation location = new NamedLocation().setName(placeName);
        if (placeType != 0) {
            location.setType(placeType);
        }
        Destination destination = new Destination();
        destination.location = location;
        Entry entry = new Entry();
        entry.commute = new CommuteEntry();
        entry.commute.destination = destination;
        entry.commute.routes = routes;
        return entry;
    }

    private static CommuteRoute route(int minutes, int traffic, String summary) {
        return new CommuteRoute().setTravelTimeMinutes(minutes).setTrafficStatus(traffic).setSummary(summary);
    }

    /**
     * Returns line1 and line2 as plain strings after inflating the full RemoteViews into a
     * throwaway FrameLayout.
     */
    private String[] lines(RemoteViews views) {
        View view = views.apply(context, new FrameLayout(context));
        return new String[] {
            ((TextView) view.findViewById(R.id.line1)).getText().toString(),
            ((TextView) view.findViewById(R.id.line2)).getText().toString()};
    }

    @Test
    public void sentenceNamesHomeOrWorkOnlyForThosePlacesAndReportsArrival() {
        SystemClock clock = new SystemClock();
        // 75 minutes is shown as "1 h 15 min"; type 1 names home regardless of the place name, and
        // the route summary goes to line2 as "via A10".
        String[] home = lines(new TravelTimeCardWidget(commute(1, "Elm Street 4", route(75, 3, "A10")), clock).createViews(context));
        assertEquals("1 h 15 min to home", home[0]);
        assertEquals("via A10", home[1]);

        // A type-2 place is "work" only under the localized name; otherwise it is named.
        assertEquals("25 min to work",
                lines(new TravelTimeCardWidget(commute(2, "Work", route(25, 1, null)), clock).createViews(context))[0]);
        // The name is shown as given, angle brackets included.
        assertEquals("25 min to Office <3>",
                lines(new TravelTimeCardWidget(commute(2, "Office <3>", route(25, 1, null)), clock).createViews(context))[0]);

        // The ETA is in seconds: the current time in milliseconds divided by 1000, minus 60, puts
        // arrival one minute in the past, and the arrival message then replaces the time sentence.
        CommuteRoute arrived = route(5, 1, null).setEtaSeconds(clock.currentTimeMillis() / 1000 - 60);
        assertEquals("You have arrived at Gym",
                lines(new TravelTimeCardWidget(commute(0, "Gym", arrived), clock).createViews(context))[0]);
        // 600 seconds ahead is still in the future, so the usual minutes-to-place sentence comes
        // back.
        CommuteRoute onTheWay = route(5, 1, null).setEtaSeconds(clock.currentTimeMillis() / 1000 + 600);
        assertEquals("5 min to Gym",
                lines(new TravelTimeCardWidget(commute(0, "Gym", onTheWay), clock).createViews(context))[0]);

        // Without routes only the destination shows; several similar routes are listed together.
        assertEquals("your destination", lines(new TravelTimeCardWidget(commute(0, ""), clock).createViews(context))[0]);
        // Only the first route carries the multiple-routes flag, yet both routes, 20 min via A1
        // and 22 min via B2, are joined with a comma on one line.
        CommuteRoute first = route(20, 2, "A1").setMultipleRoutes(true);
        assertEquals("20 min via A1, 22 min via B2",
                lines(new TravelTimeCardWidget(commute(0, "Gym", first, route(22, 2, "B2")), clock).createViews(context))[0]);
    }

    @Test
    public void compactViewsLabelThePlaceAndColourTheTimeByTraffic() {
        SystemClock clock = new SystemClock();
        // Compact views put the place label on line1 and the time on line2; type 2 gives "Work"
        // whatever the place name is.
        View view = new TravelTimeCardWidget(commute(2, "Anything", route(40, 3, null)), clock).createCompactViews(context)
                .apply(context, new FrameLayout(context));
        assertEquals("Work", ((TextView) view.findViewById(R.id.line1)).getText().toString());
        TextView time = view.findViewById(R.id.line2);
        assertEquals("40 min", time.getText().toString());
        // Traffic status 3 maps to the traffic_heavy colour, compared as resolved ARGB ints.
        assertEquals(context.getColor(R.color.traffic_heavy), time.getCurrentTextColor());

        // Unknown traffic keeps the layout's colour.
        view = new TravelTimeCardWidget(commute(1, "x", route(40, 0, null)), clock).createCompactViews(context)
                .apply(context, new FrameLayout(context));
        assertEquals("Home", ((TextView) view.findViewById(R.id.line1)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.line2)).getCurrentTextColor() != context.getColor(R.color.traffic_heavy));
    }

    @Test
    public void travelDataIsMissingUntilTheEntryHasItsTravelAction() {
        // An entry with a destination but no routes and no actions.
        Entry entry = commute(1, "x");
        assertTrue(new TravelTimeCardWidget(entry, new SystemClock()).hasNoTravelData());
        // A new widget is built after the actions are set; with actions of types 3 and 16 present,
        // it reports that travel data exists.
        entry.actions = new ActionInfo[] {new ActionInfo().setType(3), new ActionInfo().setType(16)};
        assertFalse(new TravelTimeCardWidget(entry, new SystemClock()).hasNoTravelData());
    }
}
