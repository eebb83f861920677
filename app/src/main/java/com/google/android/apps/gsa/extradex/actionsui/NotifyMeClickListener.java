package com.google.android.apps.gsa.extradex.actionsui;

import android.view.View;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.SafeClickListener;

/**
 * The error card's notify button: it turns the background retry opt-in over and keeps it in the
 * preferences. Opting in also hands the failed query to the presenter, which retries it in the
 * background with a notification of the result (a NotificationAction).
 */
class NotifyMeClickListener extends SafeClickListener {
    static final String PREF_BACKGROUND_RETRY_OPTIN = "background_retry_optin_setting";

    final ErrorCardBase card;
    final Query query;

    NotifyMeClickListener(ErrorCardBase card, Query query) {
        this.card = card;
        this.query = query;
    }

    @Override
    protected final void onSafeClick(View view) {
        ErrorActionPresenter presenter = (ErrorActionPresenter) card.getPresenter();
        if (presenter == null || !presenter.isActive()) {
            return;
        }
        card.backgroundRetryOptIn = !card.backgroundRetryOptIn;
        card.preferences.edit().putBoolean(PREF_BACKGROUND_RETRY_OPTIN, card.backgroundRetryOptIn).apply();
        presenter.logInteraction(1, 3);
        if (card.backgroundRetryOptIn) {
            presenter.onQuery(query, false);
        }
    }
}
