/*
 * Presenter that passes its host to ActionPresenter unchanged and adds no behaviour of its own.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;

/**
 * Presenter with no preparation work.
 */
public class EmptyActionCard
extends ActionPresenter {
    protected final void onPrepare() {
    }

    public EmptyActionCard(ActionPresenterHost uiContext) {
        super(uiContext);
    }
}
