package com.google.android.apps.gsa.actions.registry;

import com.google.common.collect.ImmutableSet;

/** What the on-device actions are, by name. */
public final class ActionNames {
    /** The actions that answer the card on screen (a choice, a yes or no, the message to send). */
    private static final ImmutableSet<String> CARD_ACTIONS = ImmutableSet.of("Selection",
            "SelectRecipient", "ConfirmRelationship", "SetMessage", "Affirmative", "Negative",
            "Cancel");

    private ActionNames() {
    }

    /** Whether the action only makes sense while a card of an action in progress is shown. */
    public static boolean requiresActiveCard(String actionName) {
        return CARD_ACTIONS.contains(actionName);
    }
}
