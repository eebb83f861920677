package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.LatencyLogger;
import com.google.android.apps.gsa.shared.logger.events.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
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

    /**
     * The cards are built by the actionsui plug-in, whose supplier yields null while it loads: the
     * presenter loads it, and once it is there the action state's change brings the cards again.
     */
    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        ((VelvetPresenter) presenter).taskRunner.addUiCallback(((ExtraDexRegistry) getCardFactory().futureManager.get())
                .getFeatureFuture(ActionsUiFactory.actionsUiModule), new NamedUiFutureCallback("Actions UI loaded") {
            @Override
            public void onSuccess(Object actionsUi) {
                if (stateListeners2.delegate != null) {
                    stateListeners2.delegate.getState(ActionState.class).notifyChanged();
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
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
