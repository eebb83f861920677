/*
 * Turns transit protos into Android views for a quick-panel card: renderRoutes inflates one
 * clickable row per TransitTrip, and bindArrivalCard fills a prebuilt arrival view from a
 * TransitArrival. Both use the same step pipeline, where addSteps creates one step view per
 * TransitStep through addStep and addLine, then hides parts until the strip fits the screen width.
 * Both also use buildTransitAlert and loadImage. The action list filtered in the constructor is
 * read later by the row click listeners, which match a row to an action by its index, and images
 * load through the card context's image loader reached via sidekickData.
 */
package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.now.shared.ui.WebImageView;
import com.google.android.apps.gsa.shared.ui.display.DisplayUtils;
import com.google.android.apps.gsa.shared.util.view.FontUtils;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.helper.StyledTextBuilder;
import com.google.android.apps.gsa.sidekick.shared.ui.CardClickListener;
import com.google.android.apps.gsa.sidekick.shared.util.LoggingEventBuilder;
import com.google.android.apps.gsa.sidekick.shared.util.TextHelper;
import com.google.android.apps.sidekick.proto.transit.TransitAlert;
import com.google.android.apps.sidekick.proto.transit.TransitArrival;
import com.google.android.apps.sidekick.proto.transit.TransitLine;
import com.google.android.apps.sidekick.proto.transit.TransitStep;
import com.google.android.apps.sidekick.proto.transit.TransitTrip;
import com.google.android.apps.sidekick.proto.transit.TransitTripList;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.model.ExecutedAction;
import com.google.protos.sidekick.entries.Entry;

import java.util.List;

public class TransitTripCard {
    private final Entry cardProto;
    final com.google.android.libraries.clock.Clock clock;
    private final LayoutInflater mLayoutInflater;
    final Context mContext;
    final CardActionListener sidekickData;
    final ActionHelperSpec actionHandler;
    /**
     * Actions of type 216 from the entry, in the entry's order. The trip row at index i uses
     * element i when clicked, and rows past the end of the list fall back to opening their
     * directions URL.
     */
    final List transitItems;

    public TransitTripCard(Context context, CardActionListener sidekickData, LayoutInflater layoutInflater, ActionHelperSpec actionHandler, Entry cardProto, com.google.android.libraries.clock.Clock clock) {
        this.mContext = context;
        this.sidekickData = sidekickData;
        this.mLayoutInflater = layoutInflater;
        this.actionHandler = actionHandler;
        this.cardProto = cardProto;
        this.clock = clock;
        this.transitItems = Lists.newArrayList();
        // The filter runs once, here, so the list reflects the entry's actions at construction
        // time. An entry with no type 216 actions leaves it empty, and every row click then opens
        // a URL.
        ActionInfo[] childInfos = this.cardProto.actions;
        for (ActionInfo child : childInfos) {
            if (child.type == 216) {
                this.transitItems.add(child);
            }
        }
    }

    /**
     * Replaces the container's children with one row per trip. With hideStartTime false and
     * exactly one trip, the single-route layout is used: the single-route padding dimension and no
     * duration. A row click either opens the trip's directions or selects the row, logs an event
     * and updates the entry.
     */
    public final void renderRoutes(ViewGroup container, TransitTripList cardInfo, boolean hideStartTime) {
        container.removeAllViews();
        boolean shortContent = cardInfo.compact;
        // For example, one trip with hideStartTime false gives singleRoute true; two trips, or
        // hideStartTime true, give false.
        boolean singleRoute = !hideStartTime && cardInfo.trips.length == 1;
        if (singleRoute) {
            TransitTrip trip = cardInfo.trips[0];
            // This edits the passed proto itself: the duration text is emptied, and because -3
            // clears only bit 2, the duration check below skips the field, here and on any later
            // render of the same object.
            trip.duration = "";
            trip.presentFields &= -3;
        }
        int i = 0;
        while (i < cardInfo.trips.length) {
            // Copied into finals so that the click listener created for this row keeps this row's
            // index and trip.
            final int position = i;
            final TransitTrip trip = cardInfo.trips[position];
            final ViewGroup viewGroup = container;
            View domView = this.mLayoutInflater.inflate(R.layout.qp_transit_trip_row, viewGroup, false);
            final boolean withTopPadding = !shortContent;
            // Single-route rows take the single-route padding dimension and others take the column
            // padding; the value goes to overridePadding with index 2 just below.
            int rightPadding = singleRoute ? domView.getContext().getResources().getDimensionPixelOffset(R.dimen.qp_transit_trip_single_route_padding) : domView.getContext().getResources().getDimensionPixelOffset(R.dimen.qp_column_padding);
            // Compact lists get 0 here; all other lists get the large padding.
            FontUtils.overridePadding(domView, 0, withTopPadding ? domView.getContext().getResources().getDimensionPixelOffset(R.dimen.qp_large_padding) : 0);
            FontUtils.overridePadding(domView, 2, rightPadding);
            // Bits of presentFields mark which optional fields are set: 1 times, 2 duration, 4
            // start station, 8 fare, 16 walking time, 32 interval. Without times, the row shows
            // its unavailability warning instead.
            if ((trip.presentFields & 1) != 0) {
                TextHelper.setViewText(domView, R.id.trip_times, trip.times);
            } else {
                domView.findViewById(R.id.trip_unavailability_warning).setVisibility(0);
            }
            if ((trip.presentFields & 2) != 0) {
                TextHelper.setViewText(domView, R.id.trip_duration, trip.duration);
            }
            if ((trip.presentFields & 4) != 0) {
                TextHelper.setViewText(domView, R.id.trip_start_station, trip.startStation);
            }
            if (!TextUtils.isEmpty(trip.contentDescription)) {
                domView.setContentDescription(trip.contentDescription);
            }
            // Fare, walking time and interval share one text line, joined by two spaces only when
            // something comes before them, e.g. "$3  [walk icon]5 min  Every 10 min". With none of
            // them set, the line gets empty text.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if ((trip.presentFields & 8) != 0) {
                spannableStringBuilder.append(trip.fare);
            }
            if ((trip.presentFields & 16) != 0) {
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append("  ");
                }
                // Unit 1 is dip, so the icon is 12dp converted to pixels; at a density of 3.0 that
                // is 36.0, which rounds to a 36x36 bitmap.
                float iconSize = TypedValue.applyDimension(1, 12.0f, domView.getResources().getDisplayMetrics());
                Bitmap iconBitmap = BitmapFactory.decodeResource(domView.getResources(), R.drawable.ic_directions_walk);
                int iconColor = domView.getContext().getResources().getColor(R.color.qp_text_b3);
                ImageSpan span = new ImageSpan(domView.getContext(), Bitmap.createScaledBitmap(iconBitmap, Math.round(iconSize), Math.round(iconSize), true), 1);
                // SRC_ATOP tints the icon's opaque pixels with the qp_text_b3 color and keeps its
                // shape.
                span.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                // The icon span covers only this one space character, so the icon draws in place
                // of that character just before the walking time.
                spannableStringBuilder.append(' ');
                spannableStringBuilder.setSpan(span, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 17);
                spannableStringBuilder.append(trip.walkingTime);
            }
            if ((trip.presentFields & 32) != 0) {
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append("  ");
                }
                spannableStringBuilder.append(trip.interval);
            }
            TextHelper.setViewText(domView, R.id.trip_fare_walk_interval, spannableStringBuilder);
            // Steps go through addSteps, which may hide some of them to fit the width; a trip with
            // no steps leaves the step container as inflated.
            if (trip.steps.length > 0) {
                addSteps((LinearLayout) domView.findViewById(R.id.transit_trip_step), trip.steps, singleRoute);
            }
            // buildTransitAlert returns an empty builder when the alert is missing or lacks a
            // title or color, so this always sets text, possibly empty.
            SpannableStringBuilder transitAlert = buildTransitAlert(trip.alert);
            TextHelper.setViewText(domView, R.id.trip_transit_alert, transitAlert);
            // Only the initial highlight comes from the proto; later clicks move the highlight in
            // the listener without changing trip.selected.
            if (trip.selected) {
                domView.setBackgroundColor(this.mContext.getResources().getColor(R.color.qp_selected_gray));
            }
            View domView2 = domView;
            final ViewGroup viewGroup2 = container;
            domView2.setOnClickListener(new CardClickListener(this.sidekickData, this.cardProto, 58) {
                protected final void onCardClick(View view) {
                    // The row index selects the matching type 216 action. With no action at this
                    // index, the click opens the directions URL, and nothing is highlighted or
                    // logged.
                    if (TransitTripCard.this.transitItems.isEmpty() || position >= TransitTripCard.this.transitItems.size()) {
                        TransitTripCard.this.actionHandler.openUri(TransitTripCard.this.mContext, Uri.parse(trip.directionsUrl), TransitTripCard.this.sidekickData, false, true);
                        return;
                    }
                    // Clearing every sibling's background first keeps at most one row highlighted
                    // in this container.
                    int i = 0;
                    while (i < viewGroup2.getChildCount()) {
                        viewGroup2.getChildAt(i).setBackgroundColor(0);
                        i++;
                    }
                    view.setBackgroundColor(TransitTripCard.this.mContext.getResources().getColor(R.color.qp_selected_gray));
                    // The logged event pairs the entry with this row's action and the clock's
                    // current time; the entry update comes after the log call.
                    ExecutedAction launchMapsEventProto = new LoggingEventBuilder(entry, (ActionInfo) TransitTripCard.this.transitItems.get(position), TransitTripCard.this.clock.currentTimeMillis()).build();
                    TransitTripCard.this.sidekickData.getCardContext().logEvents(ImmutableList.of(launchMapsEventProto));
                    TransitTripCard.this.sidekickData.updateEntry(entry);
                }
            });
            viewGroup.addView(domView2);
            // Advances from the captured position, which is the same as i + 1.
            i = position + 1;
        }
    }

    /**
     * Fills a reused arrival view. Every optional part is hidden first, then each is shown only
     * when its bit is set: 1 arrival time, 4 next departure (with 2 icon and 8 subtitle), 16
     * content description, 32 directions URL. Steps use the non-single-route padding.
     */
    public final void bindArrivalCard(View domView, final TransitArrival arrival) {
        hideOptionalViews(domView);
        if ((arrival.presentFields & 1) != 0) {
            TextHelper.setViewText(domView, R.id.arrival_time, arrival.arrivalTime);
        }
        if (arrival.steps.length > 0) {
            LinearLayout steps = (LinearLayout) domView.findViewById(R.id.steps);
            steps.setVisibility(0);
            addSteps(steps, arrival.steps, false);
        }
        if ((arrival.presentFields & 4) != 0) {
            TextHelper.setViewText(domView, R.id.next, this.mContext.getString(R.string.transit_next_line_departure_title, new Object[]{"", ""}));
            TextHelper.setViewText(domView, R.id.next_title, arrival.nextTitle);
            // The icon and subtitle are checked only inside the next-departure block, so without
            // bit 4 they stay hidden even when their own bits are set.
            if ((arrival.presentFields & 2) != 0) {
                loadImage(domView, R.id.next_transit_step_icon, arrival.nextIconUrl);
            }
            if ((arrival.presentFields & 8) != 0) {
                TextHelper.setViewText(domView, R.id.next_subtitle, arrival.nextSubtitle);
            }
        }
        if ((arrival.presentFields & 16) != 0) {
            domView.setContentDescription(arrival.contentDescription);
        }
        // The listener is set even without a URL; in that case a click does nothing, because bit
        // 32 is checked at click time.
        domView.setOnClickListener(new CardClickListener(this.sidekickData, this.cardProto, 58) {
            protected final void onCardClick(View view) {
                if ((arrival.presentFields & 32) != 0) {
                    TransitTripCard.this.actionHandler.openUri(TransitTripCard.this.mContext, Uri.parse(arrival.directionsUrl), TransitTripCard.this.sidekickData, false, true);
                }
            }
        });
        SpannableStringBuilder transitAlert = buildTransitAlert(arrival.alert);
        TextHelper.setViewText(domView, R.id.trip_transit_alert, transitAlert);
    }

    /**
     * Sets GONE on the seven optional arrival views. bindArrivalCard calls this first so that
     * values from an earlier binding do not linger when a new arrival lacks them.
     */
    public final void hideOptionalViews(View domView) {
        domView.findViewById(R.id.arrival_time).setVisibility(8);
        domView.findViewById(R.id.steps).setVisibility(8);
        domView.findViewById(R.id.next).setVisibility(8);
        domView.findViewById(R.id.next_title).setVisibility(8);
        domView.findViewById(R.id.next_transit_step_icon).setVisibility(8);
        domView.findViewById(R.id.next_subtitle).setVisibility(8);
        domView.findViewById(R.id.trip_transit_alert).setVisibility(8);
    }

    /**
     * Builds the alert line as the title in the alert's color, followed, if text exists, by two
     * spaces and the plain text. Returns an empty builder unless the alert is non-null with both a
     * title and a color, so text without a title is dropped.
     */
    private final SpannableStringBuilder buildTransitAlert(TransitAlert transitAlert) {
        SpannableStringBuilder alertString = new SpannableStringBuilder();
        if (transitAlert != null && transitAlert.hasTitle() && transitAlert.hasColor()) {
            StyledTextBuilder alertTitle = new StyledTextBuilder(this.mContext);
            alertTitle.styled = false;
            alertTitle.mTextColor = transitAlert.color;
            alertString.append(alertTitle.format(transitAlert.title));
            if (transitAlert.hasText()) {
                alertString.append("  ");
                alertString.append(transitAlert.text);
            }
        }
        return alertString;
    }

    /**
     * Rebuilds the step strip, then shrinks it toward allowedWidth in three stages, remeasuring
     * after each change; GONE children take no width in a LinearLayout, so hiding views narrows
     * the strip.
     */
    private final void addSteps(LinearLayout linearLayout, TransitStep[] steps, boolean singleRoute) {
        linearLayout.removeAllViews();
        WindowManager winMgr = (WindowManager) this.mContext.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        winMgr.getDefaultDisplay().getMetrics(displayMetrics);
        int leftPadding = singleRoute ? this.mContext.getResources().getDimensionPixelOffset(R.dimen.qp_transit_trip_single_route_padding) : this.mContext.getResources().getDimensionPixelOffset(R.dimen.qp_column_padding);
        // Available width is the screen width from DisplayUtils minus the column padding and the
        // left padding; for example, 1080 - 32 - 48 = 1000 pixels with those dimensions.
        int allowedWidth = (DisplayUtils.getScreenWidth(this.mContext, 2) - this.mContext.getResources().getDimensionPixelSize(R.dimen.qp_column_padding)) - leftPadding;
        for (int i = 0; i < steps.length; i++) {
            // Each step is inserted at the current child count, so child i is step i, which the
            // stages below rely on. Only the last step gets no separator arrow.
            addStep(linearLayout, steps[i], i == steps.length + -1, linearLayout.getChildCount());
        }
        // Shrink the steps until they fit: first drop extra lines, then line details, then whole steps behind an ellipsis.
        int n;
        int i;
        // Stage one: keep only the first line view in each step and hide the rest.
        if (measureWidth(linearLayout) > allowedWidth) {
            for (n = 0; n < steps.length; n++) {
                ViewGroup line = (ViewGroup) linearLayout.getChildAt(n).findViewById(R.id.transit_trip_line);
                // Starting at 1 keeps each step's first line visible at this stage.
                for (i = 1; i < line.getChildCount(); i++) {
                    line.getChildAt(i).setVisibility(8);
                }
            }
            // Stage two: going from the last step backwards, hide the color box and name that
            // findViewById reaches first in each step, returning as soon as the strip fits.
            if (measureWidth(linearLayout) > allowedWidth) {
                for (i = steps.length + -1; i >= 0; i--) {
                    View lineParent = linearLayout.getChildAt(i);
                    lineParent.findViewById(R.id.transit_line_colorbox).setVisibility(8);
                    lineParent.findViewById(R.id.transit_line_name).setVisibility(8);
                    n = measureWidth(linearLayout) <= allowedWidth ? 1 : 0;
                    if (n != 0) {
                        return;
                    }
                }
                // Stage three: add a trailing step holding a single "…" line, hide the last real
                // step, then hide steps from the second-to-last backwards while the strip is still
                // too wide. With 4 steps, step 3 is hidden, then 2, 1 and 0 as needed, and the
                // ellipsis stays.
                TransitLine mark = new TransitLine();
                mark.setName("…");
                View markStepView = this.mLayoutInflater.inflate(R.layout.qp_transit_trip_step, linearLayout, false);
                addLine((LinearLayout) markStepView.findViewById(R.id.transit_trip_line), mark);
                // This runs before addView, so the child hidden here is the last real step, not
                // the ellipsis.
                linearLayout.getChildAt(linearLayout.getChildCount() - 1).setVisibility(8);
                linearLayout.addView(markStepView);
                n = steps.length + -2;
                while (n >= 0 && measureWidth(linearLayout) > allowedWidth) {
                    linearLayout.getChildAt(n).setVisibility(8);
                    n--;
                }
            }
        }
    }

    /**
     * Inflates one step view holding a line view per TransitLine, adds the separator arrow image
     * unless this is the last step, and inserts the step at position.
     */
    private final void addStep(LinearLayout parent, TransitStep step, boolean lastStep, int position) {
        View stepView = this.mLayoutInflater.inflate(R.layout.qp_transit_trip_step, parent, false);
        LinearLayout transitTripLineView = (LinearLayout) stepView.findViewById(R.id.transit_trip_line);
        for (TransitLine line : step.lines) {
            addLine(transitTripLineView, line);
        }
        if (!lastStep) {
            loadImage(stepView, R.id.transit_step_separator, "http://maps.gstatic.com/tactile/directions/cards/arrow-right-2x.png");
        }
        parent.addView(stepView, position);
    }

    /**
     * Builds one line view; the icon, color box and name are shown only when bits 1, 2 and 4 are
     * set. The name's background (bit 16) and text color (bit 8) apply only inside the name
     * branch.
     */
    private final void addLine(LinearLayout parent, TransitLine line) {
        boolean hasTextColor = false;
        LinearLayout lineView = (LinearLayout) this.mLayoutInflater.inflate(R.layout.qp_transit_trip_line, parent, false);
        if ((line.presentFields & 1) != 0) {
            loadImage(lineView, R.id.transit_line_icon, line.iconUrl);
        }
        if ((line.presentFields & 2) != 0) {
            View colorBox = lineView.findViewById(R.id.transit_line_colorbox);
            colorBox.setBackgroundColor(line.color);
            colorBox.setVisibility(0);
        }
        if ((line.presentFields & 4) != 0) {
            TextView lineName = (TextView) lineView.findViewById(R.id.transit_line_name);
            lineName.setText(line.name);
            lineName.setVisibility(0);
            if ((line.presentFields & 16) != 0) {
                lineName.setBackgroundColor(line.nameBackgroundColor);
            }
            if ((line.presentFields & 8) != 0) {
                hasTextColor = true;
            }
            if (hasTextColor) {
                lineName.setTextColor(line.nameTextColor);
            }
        }
        parent.addView(lineView);
    }

    /**
     * Remeasures with -2 for both measure specs and returns the new width, so each call reflects
     * the latest visibility changes; addSteps calls it after each hide.
     */
    private static int measureWidth(View view) {
        view.measure(-2, -2);
        return view.getMeasuredWidth();
    }

    /**
     * A null or empty URL leaves the image view untouched, so it keeps whatever visibility the
     * layout or hideOptionalViews gave it.
     */
    private final void loadImage(View domView, int imageViewId, String url) {
        if (!TextUtils.isEmpty(url)) {
            WebImageView imageView = (WebImageView) domView.findViewById(imageViewId);
            imageView.setImageUrl(url, this.sidekickData.getCardContext().imageLoader);
            imageView.setVisibility(0);
        }
    }
}
