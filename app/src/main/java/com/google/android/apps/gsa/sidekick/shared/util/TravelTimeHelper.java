package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.cards.CommuteRoute;
import com.google.protos.sidekick.cards.RouteAction;

import java.util.concurrent.TimeUnit;

/**
 * Reads one commute route for a card: its travel time, traffic colour, arrival and summary.
 */
public class TravelTimeHelper {
    /** The route's navigation action, or null. */
    public final RouteAction routeAction;
    private final CommuteRoute route;
    private final Clock clock;

    public TravelTimeHelper(CommuteRoute route, Clock clock) {
        this.route = route;
        this.clock = clock;
        this.routeAction = route.routeAction;
    }

    /** Whether the route is one of several of similar time, which the card then lists together. */
    public boolean hasMultipleRoutes() {
        return route.multipleRoutes;
    }

    public boolean hasEta() {
        return route.hasEtaSeconds();
    }

    /** Whole minutes from now until the arrival, rounded up; null without an arrival time. */
    public Integer getMinutesUntilArrival() {
        if (!hasEta()) {
            return null;
        }
        long millis = TimeUnit.SECONDS.toMillis(route.etaSeconds) - clock.currentTimeMillis();
        long minutes = millis <= 0 ? -TimeUnit.MILLISECONDS.toMinutes(-millis) : (millis + 59999) / 60000;
        return (int) minutes;
    }

    /** The travel time, as "25 min" or "1 h 5 min"; null when the route has none. */
    public String getTravelTimeText(Context context, boolean showHours) {
        return formatTravelTime(context, route, showHours);
    }

    static String formatTravelTime(Context context, CommuteRoute route, boolean showHours) {
        if (!route.hasTravelTimeMinutes()) {
            return null;
        }
        int minutes = route.travelTimeMinutes;
        if (showHours && minutes >= 60) {
            return context.getString(R.string.travel_time_hours_minutes, minutes / 60, minutes % 60);
        }
        return context.getString(R.string.travel_time_minutes, minutes);
    }

    /** The colour of the route's traffic, or -1 when its traffic is not known. */
    public int getTrafficColor(Context context) {
        switch (route.trafficStatus) {
            case 1:
                return context.getResources().getColor(R.color.traffic_light, null);
            case 2:
                return context.getResources().getColor(R.color.traffic_moderate, null);
            case 3:
                return context.getResources().getColor(R.color.traffic_heavy, null);
            default:
                return -1;
        }
    }

    /** The traffic colour as "#RRGGBB" for HTML text; the light traffic colour when it is not known. */
    public String getTrafficColorHex(Context context) {
        int color = getTrafficColor(context);
        if (color == -1) {
            color = context.getResources().getColor(R.color.traffic_light, null);
        }
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /** "via" the route's summary, or null when it has none. */
    public CharSequence getDetailsText(Context context) {
        if (TextUtils.isEmpty(route.summary)) {
            return null;
        }
        return context.getString(R.string.travel_time_via, route.summary);
    }
}
