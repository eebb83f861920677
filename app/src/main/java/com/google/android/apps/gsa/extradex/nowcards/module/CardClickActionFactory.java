package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ActionBuilder;
import com.google.android.apps.sidekick.proto.cards.ClickAction;
import com.google.protos.now.entries.ActionSelector;

/**
 * Makes the click action of a card option's action selector: an action of the selector's type
 * carrying its details as the payload. A selector without a type makes none.
 */
public class CardClickActionFactory {
    public ClickAction create(Context context, ActionSelector selector) {
        if (selector == null || selector.actionType == 0) {
            return null;
        }
        ClickAction action = new ActionBuilder(selector.actionType).build(null);
        action.payload = selector.actionDetails;
        return action;
    }
}
