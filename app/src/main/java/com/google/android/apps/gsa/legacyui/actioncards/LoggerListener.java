package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.logger.events.EventLogger;

/**
 * Hears the action cards' logged requests while the presenter is restored: each is handed to
 * the actions of the live cards, so they log it with their own data.
 */
final class LoggerListener implements EventLogger.Listener {
    final AbstractActionCardsPresenter presenter;

    LoggerListener(AbstractActionCardsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(LoggerEvent event) {
        for (CardEntry entry : presenter.cards) {
            if (!entry.isStale() && entry.card.action != null) {
                entry.card.action.onLogEvent(event);
            }
        }
    }
}
