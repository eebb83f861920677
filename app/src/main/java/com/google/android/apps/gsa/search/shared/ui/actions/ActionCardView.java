package com.google.android.apps.gsa.search.shared.ui.actions;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The card that holds one action's view on screen; the view it holds is its only child.
 */
public class ActionCardView extends FrameLayout {
    private final ActionView actionView;

    public ActionCardView(Context context, ActionView actionView, View content) {
        super(context);
        this.actionView = actionView;
        addView(content);
    }

    public final ActionView getActionView() {
        return actionView;
    }
}
