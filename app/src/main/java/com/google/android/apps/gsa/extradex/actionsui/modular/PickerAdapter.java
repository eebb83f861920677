/*
 * Backs a single-choice list of PickerItem rows from a list it shares with its caller. clear and
 * addItem change that list in place and call notifyDataSetChanged so that an attached list view
 * redraws. getView reuses a CheckedTextView when it is handed one, sets the row's label, and
 * checks only the row whose position equals selectedPosition.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.google.android.apps.gsa.shared.util.picker.PickerItem;

import java.util.List;

/**
 * The entries of a picker list, each shown as a checkable row with its label; the row at
 * selectedPosition is checked (-1 for none).
 */
public class PickerAdapter extends BaseAdapter {
    private final Context context;
    private final List<PickerItem> items;
    /**
     * Compared by position alone; -1 matches no row, since positions start at 0.
     */
    public int selectedPosition = -1;

    public PickerAdapter(Context context, List<PickerItem> items) {
        this.context = context;
        this.items = items;
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public final void addItem(PickerItem item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public final PickerItem getPickerItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever the list is cleared or
        // added to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is not reused; a fresh single-choice row is inflated
        // in its place.
        CheckedTextView row = convertView instanceof CheckedTextView
                ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(this.context, android.R.layout.simple_list_item_single_choice, null);
        row.setText(this.items.get(position).label);
        row.setChecked(position == this.selectedPosition);
        return row;
    }
}
