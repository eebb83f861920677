/*
 * Coordinates loading of cards into a CardsView. Broadcasts arrive through CardsUpdateReceiver;
 * refresh() and the receiver open progress requests with newRequest; startFetch runs at most one
 * FetchEntriesTask at a time, which calls processCardsResponse on a background thread and renders
 * the result. Requests are CardRefreshHandle objects kept in a weak set: while the set is
 * non-empty the view shows its refresh indicator, and each new request restarts a timeout.
 * activeRequest, currentCluster, lastResponseId and fetchTask are shared with the receiver and the
 * task and guarded by lock. setCardsView must run before receivers are registered or any refresh
 * starts, because every path dereferences cardsView.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.content.IntentFilter;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.ui.Refreshable;
import com.google.android.apps.gsa.shared.ui.ScrollableView;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.apps.gsa.sidekick.shared.cards.NoCardsCard;
import com.google.android.apps.gsa.sidekick.shared.cards.OfflineCard;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.DexLoadFailedCard;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.ClusterStats;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.DexLoadException;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.CardsResponse;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.proto.sidekick.model.EntryTree;
import com.google.protos.sidekick.entries.ClusterInfo;
import com.google.proto.sidekick.model.EntryTreeResponse;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.InteractionRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class PredictiveCardRefreshManager implements Refreshable, Dumpable {
    /**
     * Clock time of the last response processed; in the shown code it is read only by dump.
     */
    private long lastBroadcastTime;
    /**
     * Reloaded from the dex future on each processed response. A DexLoadException leaves the
     * previous value, which is null before the first successful load.
     */
    CardsResources nowCards;
    CardsView cardsView;
    FetchEntriesTask fetchTask;
    /**
     * Entry tied to a scroll position for the next fetch. A status-1 result consumes it into a
     * NowCardsViewScrollState; any other outcome removes it from the view.
     */
    public Entry pendingScrollState;
    /**
     * The one open request that new triggers merge into. It is cleared when a fetch takes it over
     * or requests are released, so the next trigger opens a fresh handle.
     */
    CardRefreshHandle activeRequest;
    final CardsUpdateReceiver cardsUpdateReceiver = new CardsUpdateReceiver(this);
    private final ServiceConnectionRunnable connectionListener = new ServiceConnectionRunnable(this);
    /**
     * Keeps the receiver and connection listener from being registered twice or unregistered when
     * not registered.
     */
    private boolean receiverRegistered = false;
    final Object lock = new Object();
    /**
     * Id of the last response turned into cards; a later response with the same id is skipped.
     */
    long lastResponseId = 0;
    /**
     * First entry tree of the last response that had cards, or null. When non-null, background
     * refreshes of a visible view are ignored and the initial fetch opens no request of its own.
     */
    EntryTree currentCluster = null;
    private boolean forceRefreshRequested = false;
    /**
     * Every open handle, weakly keyed so that unreachable handles drop out without an explicit
     * release.
     */
    final Set<CardRefreshHandle> activeRequests = Collections.newSetFromMap(new WeakHashMap<CardRefreshHandle, Boolean>());
    /**
     * Run through runUiTask whenever a request opens. It shows the refresh indicator while any
     * handle is tracked and hides it otherwise.
     */
    NamedUiRunnable progressBarUpdater = new NamedUiRunnable("Update progress bar state") {
        @Override
        public void run() {
            synchronized (lock) {
                if (activeRequests.isEmpty()) {
                    cardsView.hideActiveRefresh();
                } else {
                    cardsView.showActiveRefresh();
                }
            }
        }
    };
    /**
     * Rescheduled by newRequest and cancelled by the receiver when a fetch takes over the active
     * request.
     */
    final RefreshTimeoutRunnable timeoutTask = new RefreshTimeoutRunnable(this);
    final Context context;
    final TaskRunner taskRunner;
    private ListenableFuture cardsDexFuture;
    private final ActionHelperSpec cardsHelper;
    final NowRemoteClient remoteClient;
    public final RefreshStatusListener statusListener;
    final Clock clock;
    final UserPreferences2 prefs;

    public PredictiveCardRefreshManager(Context context, TaskRunner taskRunner, ListenableFuture future, ActionHelperSpec actionHelperSpec, NowRemoteClient nowRemoteClient, RefreshStatusListener refreshStatusListener, Clock clock, UserPreferences2 userPreferences2) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.cardsDexFuture = future;
        this.cardsHelper = actionHelperSpec;
        this.remoteClient = nowRemoteClient;
        this.statusListener = refreshStatusListener;
        this.clock = clock;
        this.prefs = userPreferences2;
    }

    /**
     * The view is also handed to the status listener, which reports refresh start and end against
     * it.
     */
    public final void setCardsView(CardsView cardsView) {
        this.cardsView = Preconditions.checkNotNull(cardsView);
        this.statusListener.attachCardsView(cardsView);
    }

    public final void registerReceivers() {
        if (!this.receiverRegistered) {
            this.context.registerReceiver(this.cardsUpdateReceiver, new IntentFilter("com.google.android.apps.now.ENTRIES_UPDATED"));
            this.remoteClient.addConnectionListener(this.connectionListener);
            this.receiverRegistered = true;
        }
    }

    @Override
    public final void refresh() {
        // Logs event 37 to the remote client, then opens or extends a progress request. No fetch
        // is started by this call itself.
        this.remoteClient.logEvent(37);
        newRequest("refreshCards");
    }

    public final void unregisterReceivers() {
        if (this.receiverRegistered) {
            this.context.unregisterReceiver(this.cardsUpdateReceiver);
            this.remoteClient.removeConnectionListener(this.connectionListener);
            this.receiverRegistered = false;
        }
        // Releasing after unregistering leaves no handle open once broadcasts stop arriving.
        releaseRequests();
    }

    /**
     * Clearing both fields lets a repeat of the previous response id be processed again. It also
     * lets the next initial fetch open its own request.
     */
    public final void reset() {
        releaseRequests();
        synchronized (this.lock) {
            this.lastResponseId = 0;
            this.currentCluster = null;
        }
    }

    public final void forceRefresh(CardRefreshHandle handle) {
        this.forceRefreshRequested = true;
        startFetch(handle);
    }

    /**
     * When the view is disabled or the remote client is disconnected, the handle is released at
     * once, so its progress ends without a fetch. Otherwise an interaction may be recorded first,
     * and a task starts only if none is running.
     */
    public final void startFetch(CardRefreshHandle handle) {
            if (!this.cardsView.isEnabled()) {
                if (handle != null) {
                    handle.release();
                }
            } else if (!this.remoteClient.isConnected()) {
                if (handle != null) {
                    handle.release();
                }
            } else {
                if (this.cardsView.shouldRecordInteractions()) {
                    GoogleNowRemoteApi remoteApi = this.remoteClient.getRemoteApi();
                    if (remoteApi != null) {
                        try {
                            remoteApi.recordInteraction();
                        } catch (Exception e) {
                            Logger2.error("NowRemoteClient", e, "Error making request to record interaction", new Object[0]);
                        }
                    }
                }
                if (this.cardsView.isEnabled()) {
                    synchronized (this.lock) {
                        if (this.fetchTask == null) {
                            // For the first load (no handle and no cluster yet), a request is
                            // opened so progress shows. It is then detached from activeRequest so
                            // the task owns it and later triggers open a new one.
                            if (handle == null && this.currentCluster == null) {
                                handle = newRequest("buildView(initialFetch)");
                                this.activeRequest = null;
                            }
                            this.fetchTask = new FetchEntriesTask(this, this.taskRunner, handle);
                            this.fetchTask.execute(new Void[0]);
                        }
                    }
                }
            }
    }

    final void releaseRequests() {
        synchronized (this.lock) {
            // A copy is iterated, so the loop is unaffected by any change to activeRequests made
            // during release.
            for (CardRefreshHandle handle : Sets.newHashSet(this.activeRequests)) {
                handle.release();
            }
            this.activeRequest = null;
        }
    }

    public final void notifyRefreshEnded() {
        // Start and end reach the status listener only when the view returns a scrollable view.
        if (this.cardsView.getScrollableView() != null) {
            this.statusListener.notifyRefreshEnded();
        }
    }

    public final void notifyRefreshStarted() {
        if (this.cardsView.getScrollableView() != null) {
            this.statusListener.notifyRefreshStarted();
        }
    }

    /**
     * Runs on a background thread and blocks until the card dex future resolves. For status 1 it
     * builds cards from the first entry tree. A response id equal to lastResponseId returns null,
     * so the same response is never rendered twice. Status 2 opens a new request, and any status
     * other than 1 yields a null card list.
     */
    protected final FetchResult processCardsResponse(CardsResponse cardsResponse) {
        FetchResult fetchResult = null;
        ClusterInfo clusterInfo = null;
        List list;
        DatabaseUtil.assertBackgroundThread();
        try {
            this.nowCards = (CardsResources) ExtraDexRegistry.awaitFuture(this.cardsDexFuture, false);
        } catch (DexLoadException e) {
            Logger2.warn("PCardRefreshManager", e, "Failed to load Now cards dex resources", new Object[0]);
        }
        this.lastBroadcastTime = this.clock.currentTimeMillis();
        int statusCode = cardsResponse.statusCode;
        if (statusCode == 1) {
            boolean hasCardOrSuggestion;
            EntryTreeResponse clusterList = cardsResponse.entryResponse;
            // For example, trees [A] where A.root has 3 children give true. An empty tree array, a
            // null root or a childless root gives false, which leads to the single no-cards card.
            if (clusterList.entryTrees.length > 0 && clusterList.entryTrees[0].root != null && clusterList.entryTrees[0].root.children.length > 0) {
                hasCardOrSuggestion = true;
            } else {
                hasCardOrSuggestion = false;
            }
            EntryTree cluster = hasCardOrSuggestion ? clusterList.entryTrees[0] : null;
            EntryTree storedCluster = ArrayUtil.nullableValue(cluster);
            // Both fields are written together under the lock, because the receiver reads them
            // under the same lock.
            synchronized (this.lock) {
                // The same response was already processed.
                if (cardsResponse.responseId == this.lastResponseId) {
                    return fetchResult;
                }
                this.lastResponseId = cardsResponse.responseId;
                this.currentCluster = storedCluster;
            }
            // Cluster info comes from the first tree even when that tree has no children to show.
            if (clusterList.entryTrees.length > 0) {
                clusterInfo = ActionUtil.toClusterInfo(clusterList.entryTrees[0]);
            }
            if (hasCardOrSuggestion) {
                BaseEntryAdapterFactory baseEntryAdapterFactory;
                if (this.nowCards != null) {
                    baseEntryAdapterFactory = this.nowCards.getAdapterFactory();
                } else {
                    baseEntryAdapterFactory = null;
                }
                CardRenderingContext cardRenderingContext = cardsResponse.renderingContext;
                // Without a card factory, a single dex-failure card stands in for the whole
                // cluster.
                if (baseEntryAdapterFactory == null) {
                    list = new ArrayList(1);
                    list.add(new DexLoadFailedCard());
                } else if (cluster == null) {
                    return fetchResult;
                } else {
                    list = new CardResponseMapper(baseEntryAdapterFactory, cardRenderingContext, true).convert(cluster);
                    // The offline card is inserted first, at index 0, only when the view reports
                    // not loaded and the response asks for it.
                    if (!this.cardsView.isLoaded() && cardsResponse.showOfflineCard) {
                        list.add(0, new OfflineCard(this.clock, cardsResponse.offlineSince));
                    }
                }
            } else {
                list = Lists.newArrayList(new Card2[]{new NoCardsCard(true, true, this.remoteClient)});
            }
        } else {
            if (statusCode == 2) {
                newRequest("processCardsResponse(statusCode=%d)", Integer.valueOf(statusCode));
            }
            list = null;
        }
        return new FetchResult(cardsResponse, list, clusterInfo);
    }

    /**
     * Merges triggers into one request. With no active request, it creates and tracks a handle,
     * posts the indicator update and restarts the timeout; otherwise it appends the message to the
     * existing handle. For example, calling refresh() twice in a row yields one handle, and the
     * second call only invokes addMessage on it.
     */
    final CardRefreshHandle newRequest(String str, Object... objArr) {
        CardRefreshHandle cardRefreshHandle;
        synchronized (this.lock) {
            if (this.activeRequest == null) {
                this.activeRequest = new CardRefreshHandle(this, str, objArr);
                this.activeRequests.add(this.activeRequest);
                this.taskRunner.runUiTask(this.progressBarUpdater);
                synchronized (this.lock) {
                    // Cancelling before scheduling keeps at most one pending timeout, so each new
                    // request restarts the delay of 20000.
                    this.taskRunner.cancelUiTask(this.timeoutTask);
                    this.taskRunner.runUiDelayed(this.timeoutTask, 20000);
                }
            } else {
                this.activeRequest.addMessage(str, objArr);
            }
            cardRefreshHandle = this.activeRequest;
        }
        return cardRefreshHandle;
    }

    final void reportVisibleCluster() {
        ActionInfo actionInfo;
        // checkState throws when no cluster is held; callers check currentCluster under the lock
        // first.
        Preconditions.checkState(this.currentCluster != null);
        ScrollableView scrollableView = this.cardsView.getScrollableView();
        if (this.currentCluster.root == null) {
            actionInfo = null;
        } else {
            actionInfo = ActionUtil.getActionInfo(this.currentCluster, 316);
        }
        // One record is sent, holding the action info looked up with 316, the current time in
        // whole seconds and the scroll Y. It is sent only if both that action info and a
        // scrollable view exist.
        if (actionInfo != null && scrollableView != null) {
            InteractionRecord interactionRecord = new InteractionRecord();
            interactionRecord.actionInfo = actionInfo;
            interactionRecord.setTimestampSeconds(TimeUnit.MILLISECONDS.toSeconds(this.clock.currentTimeMillis()));
            interactionRecord.setScrollPosition(scrollableView.getScrollY());
            this.remoteClient.sendInteractions(ImmutableList.of(interactionRecord));
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("PredictiveCardRefreshManager");
        // The broadcast time is marked sensitive. Cluster and card counts below are dumped only
        // while a cluster is held.
        dumper.forKey("last broadcast").dumpValue(Redactable.sensitive(new Date(this.lastBroadcastTime)));
        synchronized (this.lock) {
            if (this.currentCluster != null) {
                ClusterStats clusterStats = new ClusterStats();
                clusterStats.accumulate(this.currentCluster);
                dumper.forKey("number of clusters").dumpValue(Redactable.nonSensitive(Integer.valueOf(clusterStats.clusterCount)));
                dumper.forKey("number of cards").dumpValue(Redactable.nonSensitive(Integer.valueOf(clusterStats.cardCount)));
            }
        }
    }
}
