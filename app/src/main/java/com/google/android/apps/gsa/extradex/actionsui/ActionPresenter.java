package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionView;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

/**
 * Presents one VoiceAction on its card. It holds the action and the card's view; start prepares
 * and fills the view, refreshView fills it again after the action changed, and what the user does
 * on the card goes to the controller, the host the presenter was built with. Queries reach the
 * presenter only while it is active (between start and stop). To a screen that shows actions it is
 * the action's view: it is handed each new action and updates its card.
 */
public abstract class ActionPresenter implements ActionView {
    public final ActionPresenterHost controller;

    public VoiceAction action;

    private com.google.android.apps.gsa.extradex.actionsui.ActionView actionView;

    private boolean active;

    protected ActionPresenter(ActionPresenterHost controller) {
        this.controller = controller;
    }

    /** Shows action from now on; the view is filled again on the next refresh. */
    @Override
    public void setAction(VoiceAction action) {
        this.action = action;
    }

    /** Binds the card's view; a card learns its presenter here, and builds its content. */
    public final void setActionView(com.google.android.apps.gsa.extradex.actionsui.ActionView view) {
        this.actionView = view;
        if (view instanceof ActionCard2) {
            ((ActionCard2) view).presenter = this;
            ((ActionCard2) view).getContentView();
        }
    }

    public final com.google.android.apps.gsa.extradex.actionsui.ActionView getActionView() {
        return actionView;
    }

    /** Starts presenting the action set last. */
    public void start() {
        startPresenting();
    }

    protected final void startPresenting() {
        active = true;
        onPrepare();
        if (actionView != null) {
            populateView();
        }
    }

    /** Work before the view is filled for the first time. */
    protected void onPrepare() {
    }

    /** Fills the view from the action. */
    protected void populateView() {
    }

    /** Fills the view again after the action changed. */
    public void refreshView() {
        if (actionView != null) {
            populateView();
        }
    }

    /** The card shows its action: the first time it starts presenting, later it refreshes. */
    @Override
    public final void updateView() {
        if (!active) {
            start();
        } else {
            refreshView();
        }
    }

    /** Stops presenting: the card's buttons and queries no longer reach the controller. */
    public final void stop() {
        active = false;
    }

    public final boolean isActive() {
        return active;
    }

    /** Offers a query to the presenter; true when it took it. Inactive presenters take none. */
    public final boolean onQuery(Query query, boolean fromVoice) {
        return active && handleQuery(query, fromVoice);
    }

    /** Takes a query that arrived while the card showed; false leaves it to the search. */
    protected boolean handleQuery(Query query, boolean fromVoice) {
        return false;
    }

    public final IntentStarter getIntentStarter() {
        return controller.getIntentStarter();
    }

    public final void logInteraction(int commitsToTouch, int commitsToAction) {
        controller.recordUserInteraction(commitsToTouch, commitsToAction);
    }

    public final void continueAction(boolean fromVoice) {
        controller.continueAction(action, fromVoice);
    }

    public final void openSettings(boolean fromVoice) {
        controller.openSettings(action, fromVoice);
    }

    /** Runs a query that the card shows (such as a help example) when the user taps it. */
    public final QueryCallback getQueryCallback() {
        return new QueryCallback() {
            @Override
            public void onQuery(String text) {
                if (active) {
                    controller.recordUserInteraction(1, 0);
                    controller.startQuery(Query.EMPTY.withQueryChars(text));
                }
            }
        };
    }
}
