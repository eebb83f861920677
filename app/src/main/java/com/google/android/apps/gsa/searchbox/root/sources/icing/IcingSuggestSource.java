/*
 * Runs throttled Icing suggestion fetches: fetchSuggestionsThrottled evicts the oldest pending
 * futures beyond maxPending, gathers per-request settings from overridable hooks, submits an
 * IcingFetchCallable as a non-UI task and records its future. Each future is also handed to
 * PendingFutures.removeWhenDone with the list and its lock. lock guards pendingFutures across
 * fetching, eviction and resetSearchboxSession, which cancels every listed future.
 */
package com.google.android.apps.gsa.searchbox.root.sources.icing;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.sources.PendingFutures;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.LinkedList;

public abstract class IcingSuggestSource
        implements SuggestSource, SearchboxSessionScopedComponent {

    private final Object lock = new Object();
    private final LinkedList pendingFutures = new LinkedList();
    /**
     * Every callable receives this null as its query.
     */
    private static final String query = null;

    private final IcingFetchComponent component;
    private final int maxPending;

    public IcingSuggestSource(IcingFetchComponent component, int maxPending) {
        this.component = component;
        this.maxPending = maxPending;
    }

    @Override
    public RootResponse getImmediateSuggestions(RootRequest request) {
        return null;
    }

    @Override
    public int getRequestDelay() {
        return 100;
    }

    /**
     * Default hooks give 10 results, no filters, offset 0 and no extra params; subclasses may
     * override them, and each is called under lock on every fetch.
     */
    protected int getMaxResults(RootRequest request) {
        return 10;
    }

    protected ImmutableList getResultFilters(RootRequest request) {
        return ImmutableList.of();
    }

    protected int getResultOffset() {
        return 0;
    }

    protected ImmutableMap getExtraParams() {
        return ImmutableMap.of();
    }

    /**
     * Called once per fetch, so each callable gets its own assigner.
     */
    protected abstract SuggestionGroupIdAssigner createGroupIdAssigner();

    @Override
    public ListenableFuture fetchSuggestionsThrottled(RootRequest request) {
        ListenableFuture future = null;
        synchronized (lock) {
            // Drop the oldest pending fetches to stay within the limit
            while (pendingFutures.size() >= maxPending) {
                Preconditions.checkNotNull(
                        (ListenableFuture) pendingFutures.poll()
                ).cancel(true);
            }
            IcingFetchComponent component = this.component;
            ImmutableList resultFilters = getResultFilters(request);
            int resultOffset = getResultOffset();
            int maxResults = getMaxResults(request);
            SuggestionGroupIdAssigner groupIdAssigner = createGroupIdAssigner();
            ImmutableMap extraParams = getExtraParams();
            // The values gathered above are fixed into the callable now, not reread when it runs.
            future = component.executor.runNonUiTask(
                    new IcingFetchCallable(
                            component,
                            "sb.r.IcingResFetcher",
                            "fetchingSuggestions",
                            1,
                            8,
                            request,
                            maxResults,
                            resultFilters,
                            resultOffset,
                            query,
                            groupIdAssigner,
                            extraParams
                    )
            );
            pendingFutures.add(future);
        }
        // Called after the synchronized block is left, with the same list and lock that guard it.
        PendingFutures.removeWhenDone(
                future,
                pendingFutures,
                lock
        );
        return future;
    }

    @Override
    public void resetSearchboxSession() {
        synchronized (lock) {
            // cancel(true) may interrupt a fetch that is already running.
            while (!pendingFutures.isEmpty()) {
                Preconditions.checkNotNull(
                        (ListenableFuture) pendingFutures.poll()
                ).cancel(true);
            }
        }
    }

    @Override
    public int removeSuggestion(Suggestion suggestion) {
        return 0;
    }

}
