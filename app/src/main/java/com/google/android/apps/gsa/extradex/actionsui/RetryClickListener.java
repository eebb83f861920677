/*
 * Retries the last error when the retry button on an ErrorCard is tapped. The request is passed
 * through the card's presenter only while that presenter is active.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.view.View;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.ui.SafeClickListener;

class RetryClickListener
extends SafeClickListener {
    final ErrorCard errorCard;
    final SearchError error;

    RetryClickListener(ErrorCard errorCard, SearchError searchError) {
        this.errorCard = errorCard;
        this.error = searchError;
    }

    @Override
    protected final void onSafeClick(View view) {
        ErrorActionPresenter errorActionPresenter = (ErrorActionPresenter)this.errorCard.presenter;
        if (errorActionPresenter.isActive()) {
            // Retries the presenter's lastError rather than the error captured here. The event is
            // logged only when a retry was actually requested.
            errorActionPresenter.controller.retry(errorActionPresenter.lastError);
            EventLogger.logEvent(542);
        }
    }
}
