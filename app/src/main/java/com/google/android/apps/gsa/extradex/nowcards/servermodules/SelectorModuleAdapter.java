/*
 * Renders rows of the selector popup. getView reuses or inflates spinner_item_with_icon, writes
 * the label of module.selectorOptions at the row's position, and hides the icon. Labels come from
 * the module's array rather than the array passed to the superclass, so both must hold the same
 * options in the same order.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.googlequicksearchbox.R;
import com.google.protos.now.cards.SelectorOption;

class SelectorModuleAdapter extends ArrayAdapter {

	final SelectorModule module;

	SelectorModuleAdapter(SelectorModule selectorModule, Context context,
			int resource, SelectorOption[] objects) {
		super(context, resource, objects);
		this.module = selectorModule;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.module.layoutState.mLayoutInflater.inflate(
					R.layout.spinner_item_with_icon, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.text);
		tv.setText(module.selectorOptions[position].label);
		// 8 is View.GONE, so the hidden icon also takes no space.
		convertView.findViewById(R.id.icon).setVisibility(8);
		return convertView;
	}
}
