package com.google.android.apps.gsa.sidekick.shared.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;

/**
 * What the views of a card are built with: the inflater of the card's context, the listener that
 * handles the card's actions, and whether the module being built draws its own background.
 */
public class SidekickViewContext {
    public final Context context;
    public final LayoutInflater mLayoutInflater;
    public final CardActionListener actionListener;
    public boolean hasBackground;

    public SidekickViewContext(Context context, CardActionListener actionListener, boolean hasBackground) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
        this.hasBackground = hasBackground;
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }
}
