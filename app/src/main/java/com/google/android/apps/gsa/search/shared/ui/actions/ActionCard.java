package com.google.android.apps.gsa.search.shared.ui.actions;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;

/**
 * One action card as the action cards presenter keeps it: the action it shows, its view, the
 * view that shows it on screen, and whether it has changes that are still to be shown. Changes are
 * applied to the view only once the card is started and has a host to show in.
 */
public class ActionCard {
    public VoiceAction action;
    private final ActionView view;
    private final View cardView;
    private ViewGroup host;
    private boolean started;
    private boolean changed;

    public ActionCard(ActionView view, View cardView) {
        this.view = view;
        this.cardView = cardView;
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

    /**
     * Shows the card's view in host at index, out of the host it had; null takes it off the
     * screen.
     */
    public void setHost(ViewGroup host, int index) {
        if (this.host != null) {
            this.host.removeView(cardView);
        }
        this.host = host;
        if (host != null) {
            host.addView(cardView, index);
        }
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
