package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;

/**
 * Makes the view that shows an action, reporting to controller.
 */
public interface ActionViewFactory {
    ActionView createActionView(VoiceAction action, ActionCardController controller);
}
