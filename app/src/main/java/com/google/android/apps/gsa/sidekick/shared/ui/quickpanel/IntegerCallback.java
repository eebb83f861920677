/*
 * Callback given to ModulePresenter's palette extractor; each Integer result becomes the display
 * mode of the presenter's host.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import com.google.android.apps.gsa.shared.util.ResultCallback;

class IntegerCallback implements ResultCallback {
    final ModulePresenter presenter;

    IntegerCallback(ModulePresenter modulePresenter) {
        this.presenter = modulePresenter;
    }

    @Override
    public final boolean onResult(Object obj) {
        Integer value = (Integer) obj;
        // Returns false and changes nothing for a null result or for a presenter that has no host.
        if (value == null || this.presenter.host == null) {
            return false;
        }
        this.presenter.host.setDisplayMode(value);
        return true;
    }
}
