/*
 * Applies searchbox transitions to shared search state: updateQuery rebuilds the current query
 * from typed text and category, commitQuery turns the current query into a committed text search,
 * and startIntent launches intents in the personal or work profile. Both query paths read
 * queryState.currentQuery, derive a new Query through its with-methods, and hand the result back
 * to queryState.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.searchbox.root.RootController;
import com.google.android.apps.gsa.searchbox.root.Transitions;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.QueryBuilder;
import com.google.android.apps.gsa.shared.searchbox.SearchboxLogger;
import com.google.android.apps.gsa.shared.util.BoundedExecutor;
import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.common.e.a.ce;

public class RootTransitions extends Transitions {
    private final RootController rootController;
    private final IntentDispatcher intentLauncher;
    private final SearchState queryState;
    private final ServiceState configState;
    private final WorkDataConnection userContext;

    public RootTransitions(RootController rootController, IntentDispatcher intentLauncher, SearchState queryState,
                           ServiceState configState, WorkDataConnection userContext) {
        this.rootController = rootController;
        this.intentLauncher = intentLauncher;
        this.queryState = queryState;
        this.configState = configState;
        this.userContext = userContext;
    }

    @Override
    public final void updateQuery(String query, int categorySelection, ce logState) {
        Query query2 = this.queryState.currentQuery;
        Query withQueryChars = query2.withQueryChars(query);
        withQueryChars = withQueryChars.withCategorySelection(categorySelection);
        // The category change is reported to the root controller before the new query is stored in
        // queryState.
        if (query2.getCategory() != withQueryChars.getCategory()) {
            this.rootController.onCategoryChanged();
        }
        // Logs event 588 under the new query's request id.
        SearchboxLogger.logEvent(withQueryChars.requestId, 588, logState);
        this.queryState.onQueryChanged(withQueryChars);
    }

    @Override
    public final void commitQuery(String query, String event, String mentions, int uiSurface, ce logState) {
        Query current = this.queryState.currentQuery;
        // Surface 148 is not logged; any other surface value is logged as the event under the
        // current request id.
        if (uiSurface != 148) {
            SearchboxLogger.logEvent(current.requestId, uiSurface, logState);
        }
        // A null query or the QUERY_UNSPECIFIED marker keeps the current text.
        if (!(query == null || Objects.equal(query, Transitions.QUERY_UNSPECIFIED))) {
            current = current.withQueryChars(query);
        }
        // The empty string means no override. A null event is not empty here, so it reaches
        // checkNotNull and throws; a non-empty event replaces the text and marks it overridden.
        if (!"".equals(event)) {
            Preconditions.checkNotNull(event);
            QueryBuilder builder = current.toBuilder().setText(event, true);
            builder.textOverridden = true;
            current = builder.build();
        }
        // Bit 134217728 in the client config flags decides whether withConfigFlagApplied runs.
        if (this.configState.clientConfig.flags.has(134217728L)) {
            current = current.withConfigFlagApplied();
        }
        // The search box state is attached only when logState is present; toTextSearch runs in
        // both cases.
        Query prepared = (logState != null ? current.withSearchBoxState(logState) : current).toTextSearch();
        Query committedQuery = this.queryState.committedQuery;
        // The source comes from the previous committed query when it has one, otherwise from the
        // client name; mentions travel with it, and asCommit finishes the query before it is
        // committed.
        Query finalQuery = prepared.withSource(committedQuery != null && committedQuery.source != null
                ? Preconditions.checkNotNull(committedQuery.source) : this.configState.clientConfig.clientName, mentions).asCommit();
        this.queryState.onQueryCommitted(finalQuery);
    }

    @Override
    @TargetApi(17)
    public final void startIntent(Intent intent) {
        // The referrer extra is added only on API 17 or later.
        if (Build.VERSION.SDK_INT >= 17) {
            intent.putExtra("android.intent.extra.REFERRER", BoundedExecutor.REFERRER);
        }
        // The intent goes to the work profile only when it carries is_work_intent set to true and
        // a work profile exists; otherwise, including work intents on a device with no work
        // profile, the normal dispatcher launches it.
        if (!intent.getBooleanExtra("is_work_intent", false) || !UserHandleCompat.getInstance().hasWorkProfile()) {
            this.intentLauncher.dispatch(intent);
        } else {
            try {
                this.userContext.startActivity(intent);
            } catch (RemoteException e) {
                // A failed launch in the work profile is logged.
                Log.w("RootTransitions", "Failed to start intent in work profile", e);
            }
        }
    }
}
