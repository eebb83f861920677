package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.util.TravelTimeHelper;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.cards.CommuteRoute;

/** Writes several commute routes as one line of HTML text. */
public class RouteTextFormatter {
    private RouteTextFormatter() {}

    /**
     * Each route with a travel time, as its time between startTag and endTag and its summary, e.g.
     * "<b>25 min</b> via A10, <b>28 min</b> via B2". Routes without a travel time are left out.
     */
    public static String formatRoutes(Context context, CommuteRoute[] routes, String startTag, String endTag) {
        StringBuilder text = new StringBuilder();
        for (CommuteRoute route : routes) {
            String time = new TravelTimeHelper(route, null).getTravelTimeText(context, true);
            if (time == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append(", ");
            }
            String timeText = startTag + TextUtils.htmlEncode(time) + endTag;
            if (TextUtils.isEmpty(route.summary)) {
                text.append(timeText);
            } else {
                text.append(context.getString(R.string.travel_time_route, timeText, TextUtils.htmlEncode(route.summary)));
            }
        }
        return text.toString();
    }
}
