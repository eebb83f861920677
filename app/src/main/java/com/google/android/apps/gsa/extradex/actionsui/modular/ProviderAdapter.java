/*
 * Adapts a raw list of provider entries for a list or grid. The count and the items come straight
 * from that list, the id of a cell is its entry's entityId, and each cell is a plain TextView
 * showing the entry's label, reused when the list hands one back.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.protos.actions.data.ActionEntry;

import java.util.List;

/** The cells of the app picker: one per provider entry, showing the provider's name. */
final class ProviderAdapter extends BaseAdapter {
    /**
     * Raw list: getItemId and getView cast each element to ActionEntry, so an element of any other
     * type throws ClassCastException there.
     */
    private final List providerInfos;
    private final ActionCallback callback;

    ProviderAdapter(Context context, List providerInfos, ActionCallback callback) {
        this.providerInfos = providerInfos;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return this.providerInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.providerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((ActionEntry) this.providerInfos.get(position)).entityId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell takes the parent's context, so it is made without a stored context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(((ActionEntry) this.providerInfos.get(position)).label);
        return view;
    }
}
