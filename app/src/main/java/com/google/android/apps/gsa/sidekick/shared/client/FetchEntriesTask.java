/*
 * Runs one card load. The background step turns the remote client's cached response into a
 * FetchResult through processCardsResponse, and the post step renders it into the owner's
 * CardsView according to the response status. Around this work it signals refresh start and end
 * through the owner, releases its request handle and drops any pending scroll entry. Last, it
 * clears owner.fetchTask under the lock so that startFetch can launch the next task.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardsResponse;

class FetchEntriesTask extends BackgroundTask {
    final PredictiveCardRefreshManager owner;
    CardRefreshHandle requestHandle;

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Only the cached response is read. When none exists, a response with status 6 is
        // synthesized, which the post step shows as the unknown-error message.
        CardsResponse cachedResponse = this.owner.remoteClient.getCachedResponse();
        if (cachedResponse == null) {
            cachedResponse = new CardsResponse();
            cachedResponse.statusCode = 6;
        }
        return this.owner.processCardsResponse(cachedResponse);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        FetchResult fetchResult = (FetchResult) obj;
        // A null result, from a response id already processed, skips all display but still runs
        // the cleanup below.
        if (fetchResult != null) {
            int i = fetchResult.response.statusCode;
            // Without loaded card resources, a status-1 result holds exactly one card, either the
            // dex-failure card or the no-cards card. That card replaces whatever the view showed.
            if (this.owner.nowCards == null && fetchResult.cards != null && fetchResult.cards.size() == 1) {
                this.owner.cardsView.clearCards();
                this.owner.cardsView.addCard((Card2) fetchResult.cards.get(0), -1, false);
            } else if (i == 5) {
                this.owner.cardsView.showContext(fetchResult.response.renderingContext);
            } else if (i == 6) {
                this.owner.cardsView.showErrorMessage(R.string.unknown_error_loading_cards);
            } else if (i == 4) {
                this.owner.cardsView.clearCards();
                String primaryText = fetchResult.response.primaryText;
                String secondaryText = fetchResult.response.secondaryText;
                Intent actionIntent = fetchResult.response.actionIntent;
                // The replacement card is built by the dex module, so when loading failed the view
                // is left empty.
                if (this.owner.nowCards != null) {
                    CardsResources nowCards = this.owner.nowCards;
                    QpCardController card = nowCards.module.createGooglePlayServicesAdapter(nowCards.appEnvironment,
                            nowCards.launcherHelper, nowCards.taskConfig, nowCards.configSupplier, nowCards, primaryText, secondaryText, actionIntent);
                    this.owner.cardsView.addCard(card, -1, false);
                }
            } else if (i == 1) {
                NowCardsViewScrollState nowCardsViewScrollState;
                // The pending scroll entry is wrapped with Integer.MAX_VALUE and consumed here.
                // That stops the cleanup below from removing it; on every other path the entry is
                // removed from the view.
                if (this.owner.pendingScrollState != null) {
                    nowCardsViewScrollState = new NowCardsViewScrollState(this.owner.pendingScrollState, Integer.MAX_VALUE);
                    this.owner.pendingScrollState = null;
                } else {
                    nowCardsViewScrollState = null;
                }
                final FetchResult fetchResult2 = fetchResult;
                final NowCardsViewScrollState nowCardsViewScrollState2 = nowCardsViewScrollState;
                // The cards are shown later through postUpdate, not directly, and the final values
                // are captured for the runnable.
                this.owner.cardsView.postUpdate(new Runnable() {
                    @Override
                    public void run() {
                        owner.cardsView.showCards(fetchResult2.cards, fetchResult2.response.renderingContext, nowCardsViewScrollState2, true, fetchResult2.clusterInfo, requestHandle);
                    }
                }, this.owner.prefs.getBoolean("GSAPrefs.now_background_refresh_toast_enabled", false));
            }
        }
        if (this.requestHandle != null) {
            this.requestHandle.release();
        }
        if (this.owner.pendingScrollState != null) {
            this.owner.cardsView.removeEntry(this.owner.pendingScrollState);
            this.owner.pendingScrollState = null;
        }
        // Refresh end is signalled even when the result was null or the status matched no branch.
        this.owner.notifyRefreshEnded();
        synchronized (this.owner.lock) {
            this.owner.fetchTask = null;
        }
    }

    FetchEntriesTask(PredictiveCardRefreshManager predictiveCardRefreshManager, TaskRunner taskRunner, CardRefreshHandle cardRefreshHandle) {
        super("FetchEntriesTask", taskRunner, 2, 8);
        this.owner = predictiveCardRefreshManager;
        this.requestHandle = cardRefreshHandle;
    }

    @Override
    protected final void onPreExecute() {
        this.owner.notifyRefreshStarted();
    }
}
