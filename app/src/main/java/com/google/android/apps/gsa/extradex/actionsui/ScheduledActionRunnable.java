/*
 * Defers a voice action: when a scheduler runs it, it hands the action to the controller's
 * dispatchAction, with next action 1 and not as a second step.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

class ScheduledActionRunnable implements UiRunnable {
	final VoiceAction action;
	final VoiceActionController controller;

	ScheduledActionRunnable(VoiceActionController controller, VoiceAction action) {
		this.controller = controller;
		this.action = action;
	}

	@Override
	public void run() {
		this.controller.dispatchAction(action, 1, false);
	}
}
