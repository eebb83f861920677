package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.extradex.actionsui.modular.ActionController;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;

/**
 * An action card: a frame whose content a subclass builds in createView, once, when the card is
 * first brought to a state. The tag names the card in logs. It follows the card states as an
 * ActionView with no transition of its own.
 */
public abstract class ActionCard2 extends FrameLayout implements ActionView {
    protected static final String TAG = "ActionCard";

    public final String tag;

    /** The presenter that shows its action on this card; set when the presenter binds the card. */
    public ActionPresenter presenter;

    /** Whether the user may collapse the card to its title, and expand it again. */
    private boolean collapsible = true;
    private boolean expandable = true;

    private ActionController controller;

    private View content;

    public ActionCard2(Context context, String tag) {
        super(context);
        this.tag = tag;
    }

    /** Builds the card's content; parent is the card itself, which adds what is returned. */
    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup parent);

    public final ActionPresenter getPresenter() {
        return presenter;
    }

    public final void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public final boolean isCollapsible() {
        return collapsible;
    }

    public final void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public final boolean isExpandable() {
        return expandable;
    }

    /** Inflates a card layout whose root is an ActionCard, into parent's layout params. */
    protected final ActionCard inflateCard(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        return (ActionCard) inflater.inflate(layoutId, parent, false);
    }

    /** The card came on screen: its presenter starts if it has not yet. */
    protected final void onCardAttached() {
        if (presenter != null && !presenter.isActive() && presenter.action != null) {
            presenter.start();
        }
    }

    /** The card left the screen: its buttons no longer reach the controller. */
    protected final void onCardDetached() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    /** The content, built on first use. */
    public final View getContentView() {
        if (content == null) {
            content = createView(getContext(), LayoutInflater.from(getContext()), this);
            if (content != null && content.getParent() == null) {
                addView(content);
            }
        }
        return content;
    }

    @Override
    public void updateState(int state, ActionCallback callback) {
        getContentView();
    }

    @Override
    public void onTransitionState(int oldState, int newState, ActionCallback callback) {
        getContentView();
    }

    @Override
    public void setController(ActionController controller) {
        this.controller = controller;
    }

    public final ActionController getController() {
        return controller;
    }

    @Override
    public Pair createTransition(int oldState, int newState) {
        return null;
    }

    @Override
    public String toString() {
        return tag;
    }
}
