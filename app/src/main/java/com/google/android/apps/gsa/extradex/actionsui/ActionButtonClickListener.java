/*
 * Handles taps on an error card's action button by reading the card's language pack and offline
 * flags, then asking the card's presenter to open settings. The card must already have run
 * showError, so that those flags match the error on screen.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.view.View;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.ui.SafeClickListener;

class ActionButtonClickListener
extends SafeClickListener {
    final ErrorCard errorCard;
    final SearchError error;

    ActionButtonClickListener(ErrorCard errorCard, SearchError searchError) {
        this.errorCard = errorCard;
        this.error = searchError;
    }

    @Override
    protected final void onSafeClick(View view) {
        // The queued flag is set before showText so the text switches to the queued instruction.
        // hideActionButtonIfOffline then hides the button, because it hides whenever the queued
        // flag is set.
        if (this.errorCard.languagePackMissing) {
            this.errorCard.languagePackQueued = true;
            this.errorCard.showText(this.error);
            this.errorCard.hideActionButtonIfOffline();
            ((ErrorActionPresenter)this.errorCard.getPresenter()).openSettings(false);
        } else if (this.errorCard.offline) {
            ((ErrorActionPresenter)this.errorCard.getPresenter()).openSettings(false);
        }
    }
}
