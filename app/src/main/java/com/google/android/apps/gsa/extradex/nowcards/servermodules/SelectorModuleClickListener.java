/*
 * Opens the selector's option popup when the trigger is clicked. It builds an adapter over the
 * module's current options and shows a modal ListPopupWindow anchored to the clicked view and
 * sized to the widest row. It stores the popup in module.popupWindow so that item clicks and
 * detaching can dismiss it.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import com.google.android.googlequicksearchbox.R;

class SelectorModuleClickListener implements View.OnClickListener {

	final SelectorModule module;

	SelectorModuleClickListener(SelectorModule selectorModule) {
		this.module = selectorModule;
	}

	public void onClick(View view) {
		SelectorModule selectorModule = this.module;
		Context context = selectorModule.mContext;
		SelectorModuleAdapter selectorModuleAdapter = new SelectorModuleAdapter(
				selectorModule, context, R.layout.spinner_item_with_icon,
				selectorModule.selectorOptions);
		ListPopupWindow listPopupWindow = new ListPopupWindow(
				new ContextThemeWrapper(context, R.style.Theme_KeepPopupMenu));
		listPopupWindow.setAdapter(selectorModuleAdapter);
		listPopupWindow.setAnchorView(view);
		listPopupWindow.setModal(true);
		// Offsets by the negative of the background padding so the list content lines up with the
		// anchor. For example, a left padding of 8 px gives a horizontal offset of -8.
		if (listPopupWindow.getBackground() != null) {
			Rect rect = new Rect();
			listPopupWindow.getBackground().getPadding(rect);
			listPopupWindow.setHorizontalOffset(0 - rect.left);
			listPopupWindow.setVerticalOffset(0 - rect.top);
		}
		listPopupWindow.setOnItemClickListener(new SelectorModuleItemClickListener(selectorModule));
		// The width comes from measureMaxWidth, which uses mView as the parent for inflating and
		// measuring, so mView must be a ViewGroup.
		listPopupWindow.setContentWidth(selectorModule
                .measureMaxWidth(selectorModuleAdapter,
						(ViewGroup) selectorModule.mView));
        listPopupWindow.show();
        // Overwrites any earlier reference without dismissing that popup.
        selectorModule.popupWindow = listPopupWindow;
	}

}
