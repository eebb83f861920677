package com.google.android.apps.gsa.search.shared.actions;

/**
 * The last user interaction with the current action: its type, where it came from (2: the action
 * was executed at once, 3: its card is waiting to be seen) and a detail of the source.
 */
public class ActionInteractionInfo {
    public int interactionType;
    public int interactionSource;
    public int interactionDetail;
}
