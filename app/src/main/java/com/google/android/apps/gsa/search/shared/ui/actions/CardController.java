package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.ActionData;

/**
 * The controller of one action card, made by the actionsui jar's ActionsUiFactory. The action
 * cards presenter hands it the action data of the query and asks it to refresh its card.
 */
public interface CardController {
    void setActionData(ActionData actionData);

    void refresh();
}
