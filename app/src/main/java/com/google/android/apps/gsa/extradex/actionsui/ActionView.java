package com.google.android.apps.gsa.extradex.actionsui;

import android.util.Pair;

import com.google.android.apps.gsa.extradex.actionsui.modular.ActionController;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;

/**
 * A view of an action card that follows the card's states: it is told each state change before
 * (onTransitionState) and after (updateState) the card moves, may give the transition to run
 * between two states, and talks to the card through its controller.
 */
public interface ActionView {
    void updateState(int state, ActionCallback callback);

    void onTransitionState(int oldState, int newState, ActionCallback callback);

    void setController(ActionController controller);

    /** The transition between the two states and the view it runs on, or null for none. */
    Pair createTransition(int oldState, int newState);
}
