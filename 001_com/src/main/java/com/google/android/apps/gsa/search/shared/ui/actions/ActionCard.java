package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;

/**
 * One action card as the action cards presenter keeps it: the action it shows, its view, and
 * whether it has changes that are still to be shown. Changes are applied to the view only once
 * the card is started and has a host to show in.
 */
public class ActionCard {
    public VoiceAction action;
    private final ActionView view;
    private Object host;
    private boolean started;
    private boolean changed;

    public ActionCard(ActionView view) {
        this.view = view;
    }

    public void setAction(VoiceAction action) {
        if (this.action != action) {
            this.action = action;
            this.changed = true;
            if (this.view != null) {
                this.view.setAction(action);
            }
        }
    }

    public void start() {
        this.started = true;
        this.changed = true;
    }

    /** The action (the one bound) changed its state: its card is to be shown again. */
    public void refresh(VoiceAction action) {
        if (action == this.action) {
            this.changed = true;
        }
    }

    public void setHost(Object host) {
        this.host = host;
    }

    public boolean hasHost() {
        return this.host != null;
    }

    /** Shows what changed since the last call; returns whether there was anything. */
    public boolean applyChanges() {
        if (!this.started || !this.changed) {
            return false;
        }
        this.changed = false;
        if (this.view != null) {
            this.view.updateView();
        }
        return true;
    }
}
