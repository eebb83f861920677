package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;

/**
 * Makes the controllers of action cards; made by the actionsui jar's ActionsUiFactory. It builds
 * the card of an action around the card's controller, or null where it has no card for it.
 */
public interface ControllerFactory {
    /** The factory used while the actionsui jar cannot be loaded: it builds no cards. */
    ControllerFactory EMPTY = new ControllerFactory() {
        @Override
        public ActionCard buildCard(VoiceAction action, CardController controller) {
            return null;
        }
    };

    ActionCard buildCard(VoiceAction action, CardController controller);
}
