/*
 * bindResults rebuilds the list from a LocationArgument each time it is called. It drops the old
 * rows, then either reports the empty case to the callback or makes one row per candidate.
 * Candidates travel as ProtoParcelable wrappers, so createItemView and the selection listener each
 * unwrap the same ResolvedLocation from a row's item.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.android.apps.gsa.search.shared.common.util.LocationFormatter;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.model.ResolvedLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places that a location argument may be; the place the user picks goes to the location
 * callback, and a list with no place tells the callback that the location was not found.
 */
public class LocalResultsView extends DisambiguationView {
    public LocalResultsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalResultsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void bindResults(final LocationArgument argument, final LocationCallback callback) {
        // Both the child views and itemViews are reset, so a second bind replaces the earlier rows
        // rather than adding to them.
        removeAllViews();
        itemViews.clear();
        // With no candidates the view is left empty and no selection listener is set.
        if (argument.candidates.isEmpty()) {
            callback.showLocationError(argument);
            return;
        }
        setListener(new SelectionListener() {
            @Override
            public void onItemSelected(Object item) {
                callback.showLocation(argument,
                        ((ProtoParcelable) item).getProto(ResolvedLocation.class));
            }
        });
        // All candidates are wrapped before any row is made so that their count is known; a single
        // candidate makes singleItem true for its row.
        List<Parcelable> rows = new ArrayList<>();
        for (ResolvedLocation location : argument.candidates) {
            rows.add(ProtoParcelable.create(location));
        }
        for (Parcelable row : rows) {
            View view = createItemView(row, null, rows.size() == 1);
            view.setOnClickListener(new DisambiguationItemClickListener(this));
            itemViews.add(view);
            addView(view);
        }
    }

    @Override
    protected View createItemView(Parcelable item, Object data, boolean singleItem) {
        // The row's text is LocationFormatter's rendering of the location unwrapped from the item.
        ResolvedLocation location = ((ProtoParcelable) item).getProto(ResolvedLocation.class);
        return new DisambiguationItemRow(getContext(), item, LocationFormatter.format(location, getContext()));
    }
}
