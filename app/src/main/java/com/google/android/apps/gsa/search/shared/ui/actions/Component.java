package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;

/** The part of an action card's controller that its views read: the action the card shows. */
public abstract class Component {
    public VoiceAction action;
}
