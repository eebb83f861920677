package com.google.android.apps.gsa.legacyui.actioncards;

import android.view.ViewGroup;

import com.google.android.apps.gsa.search.shared.actions.logging.ActionCardRequests;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.ui.ScrollableContentView;

/**
 * Brings the action cards on screen up to date: drops the stale cards from the screen, shows the
 * new ones in the presenter's content (their host), applies the cards' changes, and logs the card
 * request that the update shows. A cancelled task does nothing.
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
        ViewGroup host = ((ScrollableContentView) presenter.getContainer()).suggestionGrid;
        int index = 0;
        for (CardEntry entry : presenter.cards) {
            if (entry.isStale()) {
                presenter.cards.remove(entry);
                entry.card.setHost(null, 0);
                continue;
            }
            if (!entry.card.hasHost()) {
                entry.card.setHost(host, index);
            }
            index++;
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
