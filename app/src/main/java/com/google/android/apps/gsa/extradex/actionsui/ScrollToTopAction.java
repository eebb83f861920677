/*
 * A named UI task that, when the host runs it, smoothly scrolls the host's scroll view back to
 * offset zero.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.shared.ui.UiHost;
import com.google.android.apps.gsa.shared.ui.UiTask;

class ScrollToTopAction extends UiTask {
	final VoiceActionController controller;

	ScrollToTopAction(VoiceActionController controller, String name) {
		super(name);
		this.controller = controller;
	}

	@Override
	public final void scrollToTop(UiHost view) {
		view.getScrollView().smoothScrollTo(0);
	}
}
