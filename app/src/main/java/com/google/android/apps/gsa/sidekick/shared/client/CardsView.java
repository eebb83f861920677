/*
 * Display side driven by the refresh manager, the broadcast receiver and the fetch task. It has
 * gating queries (isEnabled, isVisible, isLoaded, shouldRecordInteractions), progress and error
 * display, whole-list card display, and single-entry add, update and remove.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.host.view.Provider;
import com.google.android.apps.gsa.shared.ui.ScrollableView;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.ClusterInfo;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;
import java.util.List;

public interface CardsView extends Provider {
    void addCard(Card2 card2, int i, boolean z);

    void addEntry(Entry entry, Collection collection);

    void clearCards();

    void hideActiveRefresh();

    boolean isEnabled();

    /**
     * In the shown callers the runnable calls showCards, and the flag comes from the
     * background-refresh toast preference.
     */
    void postUpdate(Runnable runnable, boolean z);

    void removeEntry(Entry entry);

    void showActiveRefresh();

    void showCards(List list, CardRenderingContext cardRenderingContext, NowCardsViewScrollState nowCardsViewScrollState, boolean z, ClusterInfo clusterInfo, CardRefreshHandle cardRefreshHandle);

    void showContext(CardRenderingContext cardRenderingContext);

    void showErrorMessage(int i);

    void updateEntry(Entry entry);

    void updateEntryWithChildren(Entry entry, Collection collection);

    void updateTimestamp(long j, Clock timeSource);

    /** The view whose scroll position is reported with interactions, or null when no cards show. */
    ScrollableView getScrollableView();

    /** Whether the view takes no fetch of cards (the card controller then starts none). */
    boolean isLoaded();

    /**
     * When true, startFetch asks the remote API to record an interaction before it fetches.
     */
    boolean shouldRecordInteractions();

    /**
     * Used by the receiver to ignore background refreshes while cards are on screen.
     */
    boolean isVisible();
}
