/*
 * Suggest source that feeds typed input to the IPA search component and turns each answer into a
 * RootResponse. acceptRequest decides per request whether IPA applies, and starts or releases the
 * component's service to match. fetchSuggestionsThrottled keeps at most maxPending requests in
 * flight by cancelling the oldest ones. resetSearchboxSession cancels all of them. Both work on
 * the pending list under one lock.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.ipa;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.sources.PendingFutures;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.ipa.search.service.response.model.IpaResponse;

import java.util.Collections;
import java.util.LinkedList;

public class IpaSuggestSource implements SuggestSource, SearchboxSessionScopedComponent {
    private final Object lock = new Object();
    /**
     * Upper bound on futures kept in pending. The public constructor sets it to 1, so each new
     * fetch cancels the one before it.
     */
    private final int maxPending;
    private final IpaSearchComponent component;
    private final SearchSessionState ipaHelper;
    private final GsaConfigFlags configFlags;
    /**
     * Futures in request order, oldest at the head, so poll removes the oldest; guarded by lock.
     */
    private final LinkedList<ListenableFuture<RootResponse>> pending = new LinkedList();

    protected IpaSuggestSource(IpaSearchComponent ipaSearchComponent, SearchSessionState searchSessionState,
                               GsaConfigFlags gsaConfigFlags, int maxPending) {
        this.component = ipaSearchComponent;
        this.ipaHelper = searchSessionState;
        this.configFlags = gsaConfigFlags;
        this.maxPending = maxPending;
    }

    public IpaSuggestSource(IpaSearchComponent ipaSearchComponent, SearchSessionState searchSessionState,
                            GsaConfigFlags gsaConfigFlags) {
        this(ipaSearchComponent, searchSessionState, gsaConfigFlags, 1);
    }

    @Override
    public int getRequestDelay() {
        return 100;
    }

    @Override
    public boolean acceptRequest(RootRequest request) {
        // With config flag 1191 off, the service is released right away, so no plugin stays loaded
        // while this source declines requests.
        boolean ipaSupported = this.configFlags.getBoolean(1191);
        if (!ipaSupported) {
            this.component.releaseService();
            return false;
        }
        // The session state decides per request. An accepted request starts the service early, so
        // the first fetch finds it already loading; a rejected one releases it.
        boolean providingIpaSuggestions = this.ipaHelper.acceptsRequest((GsaRootRequest) request);
        if (providingIpaSuggestions) {
            this.component.initService();
        } else {
            this.component.releaseService();
        }
        return providingIpaSuggestions;
    }

    @Override
    public RootResponse getImmediateSuggestions(RootRequest gsaRootRequest) {
        // No suggestions are available synchronously; results come only through
        // fetchSuggestionsThrottled.
        return null;
    }

    @Override
    public ListenableFuture<RootResponse> fetchSuggestionsThrottled(RootRequest gsaRootRequest) {
        ListenableFuture<RootResponse> suggestions;
        synchronized (this.lock) {
            // Cancel the oldest pending requests until there is room for a new one.
            while (this.pending.size() >= this.maxPending) {
                ((ListenableFuture) Preconditions.checkNotNull(this.pending.poll())).cancel(true);
            }
            IpaSearchComponent searchComponent = this.component;
            String input = gsaRootRequest.getInput();
            // Started while holding lock, so fetches begin and enter pending in the same order
            // that requests arrive.
            ListenableFuture<IpaResponse> response = searchComponent.fetchIpaResponse(input);
            // Uses the component's task runner, so adapting the response also runs off the UI
            // thread.
            suggestions = searchComponent.taskRunner.transformFutureNonUi(response, new NamedFunction("adaptIpaResponse", 1, 0) {
                @Override
                public Object apply(Object ipaResponse) {
                    return this.adaptResponse((IpaResponse) ipaResponse);
                }

                public final RootResponse adaptResponse(IpaResponse ipaResponse) {
                    IpaSearchState state = IpaSuggestSource.this.component.state;
                    return new RootResponse(Collections.emptyList());
                }
            });
            this.pending.add(suggestions);
        }
        // Called after the lock is released; it is handed pending and the same lock object that
        // guards it here.
        PendingFutures.removeWhenDone(suggestions, this.pending, this.lock);
        return suggestions;
    }

    @Override
    public int removeSuggestion(Suggestion suggestion) {
        return 0;
    }

    @Override
    public void resetSearchboxSession() {
        // Cancels, with interruption, every request still in flight when the session is reset,
        // leaving pending empty.
        synchronized (this.lock) {
            while (!this.pending.isEmpty()) {
                ((ListenableFuture) Preconditions.checkNotNull(this.pending.poll())).cancel(true);
            }
        }
    }
}
