package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;

/**
 * The view of one action on a card: it is handed the action (again, each time the action
 * changes) and shows it as it now stands on updateView.
 */
public interface ActionView {
    void setAction(VoiceAction action);

    void updateView();
}
