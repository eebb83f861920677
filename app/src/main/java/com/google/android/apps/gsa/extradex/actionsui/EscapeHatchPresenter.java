package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;

/**
 * Presenter of the escape hatch card. The card has only its button, which reports the touch and
 * leaves the action through this presenter's controller.
 */
public class EscapeHatchPresenter extends ActionPresenter {
    public EscapeHatchPresenter(ActionPresenterHost controller) {
        super(controller);
    }
}
