package com.google.android.apps.gsa.search.core.preferences;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class PreferenceItemAdapter extends ArrayAdapter<View> {
    public PreferenceItemAdapter(Context context, List<View> items) {
        // No layout is inflated because getView returns the items themselves.
        super(context, 0, items);
    }

    /**
     * convertView is ignored, since a recycled view would show another position's item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item is already a view and is shown as it is.
        return getItem(position);
    }
}
