package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.shared.actions.logging.ActionCardRequests;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;

/**
 * Brings the action cards on screen up to date: drops the stale cards, applies the others'
 * changes, and logs the card request that the update shows. A cancelled task does nothing.
 */
final class CardsUpdateTask implements Runnable {
    final AbstractActionCardsPresenter presenter;
    final LoggerEvent cardRequest;
    boolean cancelled;

    CardsUpdateTask(AbstractActionCardsPresenter presenter, LoggerEvent cardRequest) {
        this.presenter = presenter;
        this.cardRequest = cardRequest;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        for (CardEntry entry : presenter.cards) {
            if (entry.isStale()) {
                presenter.cards.remove(entry);
            }
        }
        boolean updated = presenter.applyCardChanges();
        if (updated && cardRequest != null) {
            presenter.eventLogger.log(cardRequest);
            if (cardRequest instanceof ActionCardRequests.ActionCardRequest) {
                ((ActionCardRequests.ActionCardRequest) cardRequest).onShown();
            }
        }
    }
}
