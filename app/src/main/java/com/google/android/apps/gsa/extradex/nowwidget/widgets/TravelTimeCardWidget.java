/*
 * Renders a commute entry as a two-line card in the widget_card_three_line layout, feeding the
 * first route and the injected Clock to TravelTimeHelper. The full view picks its first line from
 * the route count, the ETA and the destination type, and puts the route details on the second
 * line. The compact view shows the destination label and, when known, the travel time in a larger,
 * traffic-colored second line. hasNoTravelData reports whether the entry lacks an action of type
 * 16.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.sidekick.shared.helper.RouteTextFormatter;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CommuteUtil;
import com.google.android.apps.gsa.sidekick.shared.util.TravelTimeHelper;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.cards.CommuteEntry;
import com.google.protos.sidekick.cards.Destination;
import com.google.protos.sidekick.entries.Entry;

/**
 * A remote views card showing a {@link CommuteEntry}.
 */
public class TravelTimeCardWidget extends RemoteViewsCard {
    private final Clock clock;

    public TravelTimeCardWidget(Entry entry, Clock clock) {
        super(entry);
        this.clock = clock;
    }

    @Override
    public final boolean hasNoTravelData() {
        return ActionUtil.findAction(this.entry, 16, new int[0]) == null;
    }

    @Override
    public final RemoteViews createViews(Context context) {
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(),
                        R.layout.widget_card_three_line);
        CommuteEntry travelAction =
                CommuteUtil.getCommuteEntry(this.entry);
        Destination travelInfo =
                travelAction.destination;
        // Only routes[0] feeds the helper; with no routes the helper is null and only destination
        // text is shown.
        TravelTimeHelper timeToLeaveHelper =
                travelAction.routes.length > 0 ? new TravelTimeHelper(travelAction.routes[0],
                        this.clock) : null;
        Spanned line1Text;
        if (timeToLeaveHelper == null) {
            line1Text = Html.fromHtml(CommuteUtil.getDestinationName(context, travelInfo));
        } else if (timeToLeaveHelper.hasMultipleRoutes()) {
            line1Text = Html.fromHtml(RouteTextFormatter.formatRoutes(
                    context, travelAction.routes, "<b>", "</b>"));
        } else {
            Integer minutesUntilArrival;
            // The travel time is shown when there is no ETA, no minute count, or an arrival still
            // ahead. For example, 5 minutes shows the travel time, while 0 or fewer shows the
            // already-arrived text.
            if (!timeToLeaveHelper.hasEta() ||
                    (minutesUntilArrival = timeToLeaveHelper.getMinutesUntilArrival()) == null ||
                    minutesUntilArrival.intValue() > 0) {
                String text = timeToLeaveHelper.getTravelTimeText(context, true);
                String trafficColor = timeToLeaveHelper.getTrafficColorHex(context);
                if (travelInfo == null ||
                        travelInfo.location == null ||
                        !travelInfo.location.hasType()) {
                    line1Text = Html.fromHtml(context.getString(
                            R.string.travel_time_to_destination_color, trafficColor,
                            text, CommuteUtil.getDestinationName(context, travelInfo)));
                } else {
                    // Type 1 uses the home wording. Type 2 uses the work wording only when the
                    // location's name equals the localized work string; otherwise it falls through
                    // to the generic destination wording.
                    switch (travelInfo.location.type) {
                        case 1:
                            line1Text = Html.fromHtml(context.getString(
                                    R.string.travel_time_to_home_color, trafficColor,
                                    text));
                            break;
                        case 2:
                            if (context.getString(R.string.work).equals(
                                    travelInfo.location.name)) {
                                line1Text = Html.fromHtml(context.getString(
                                        R.string.travel_time_to_work_color, trafficColor,
                                        text));
                                break;
                            }
                        default:
                            line1Text = Html.fromHtml(context.getString(
                                    R.string.travel_time_to_destination_color, trafficColor,
                                    text, CommuteUtil.getDestinationName(context, travelInfo)));
                            break;
                    }
                }
            } else {
                line1Text = Html.fromHtml(
                        context.getString(R.string.travel_time_to_destination_already_arrived,
                                CommuteUtil.getDestinationName(context, travelInfo)));
            }
        }

        remoteViews.setTextViewText(R.id.line1, line1Text);
        // The second line is set only when there is a route and its details text is non-empty.
        if (timeToLeaveHelper != null) {
            CharSequence text2 = timeToLeaveHelper.getDetailsText(context);
            if (!TextUtils.isEmpty(text2)) {
                remoteViews.setTextViewText(R.id.line2, text2);
            }
        }
        return remoteViews;
    }

    @Override
    public final RemoteViews createCompactViews(Context context) {
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(),
                        R.layout.widget_card_three_line);
        CommuteEntry travelAction =
                CommuteUtil.getCommuteEntry(this.entry);
        Destination travelInfo = travelAction.destination;
        TravelTimeHelper timeToLeaveHelper =
                travelAction.routes.length > 0 ? new TravelTimeHelper(travelAction.routes[0],
                        clock) : null;
        remoteViews.setTextViewText(R.id.line1,
                CommuteUtil.getDestinationLabel(context, travelInfo, null));
        if (timeToLeaveHelper != null) {
            String travelTime = timeToLeaveHelper.getTravelTimeText(context, true);
            if (travelTime != null) {
                remoteViews.setTextViewText(R.id.line2, travelTime);
                int trafficColor = timeToLeaveHelper.getTrafficColor(context);
                // A value of -1 from getTrafficColor leaves the layout's default text color.
                if (trafficColor != -1) {
                    remoteViews.setTextColor(R.id.line2, trafficColor);
                }
                // The sizes change only when a travel time is shown: the label shrinks and the
                // time grows.
                remoteViews.setTextViewTextSize(R.id.line1, 0,
                        context.getResources()
                                .getDimension(R.dimen.widget_small_text));
                remoteViews.setTextViewTextSize(R.id.line2, 0,
                        context.getResources()
                                .getDimension(R.dimen.widget_large_text));
            }
        }
        return remoteViews;
    }
}
