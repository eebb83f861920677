package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.shared.logger.LatencyLogger;
import com.google.android.apps.gsa.shared.logger.events.EventLogger;
import com.google.common.base.Supplier;

import dagger.Lazy;

/**
 * The front content of the search screen while the query's actions are shown: the action cards
 * over the results. Its cards follow the action state (see AbstractActionCardsPresenter); the
 * latency logger measures how long the cards take to show.
 */
public class ActionsPresenter extends AbstractActionCardsPresenter {
    final LatencyLogger latencyLogger;

    public ActionsPresenter(VelvetMainContentView root, CardFactoryHolder cardFactory,
            Supplier cardHost, Lazy searchStats, GsaConfigFlags configFlags,
            LatencyLogger latencyLogger, SearchServiceClient client) {
        super("actions", root, cardFactory, cardHost, searchStats, configFlags, new EventLogger(),
                client.getSearchService());
        this.latencyLogger = latencyLogger;
        // Follows the state of whichever bus the presenter is attached to.
        addListener(this);
    }

    /** The cards leave the screen with the presenter. */
    @Override
    protected void onReset() {
        for (CardEntry entry : cards) {
            entry.card.setHost(null, 0);
        }
    }

    @Override
    public long getRequiredFlags() {
        // Action (2), module (131072) and card state (8) changes.
        return 131074L | 8L;
    }
}
