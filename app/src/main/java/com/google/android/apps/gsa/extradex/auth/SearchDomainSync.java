/*
 * Keeps the search state's search-domain-active flag in line with whether this worker holds the
 * search domain and whether the account logged in to the web view matches the configured account.
 * refreshSearchDomain runs at construction, whenever the registry's observer fires, and on state
 * events carrying the checked flag when the state manager has a refresh pending. On an account
 * mismatch it deactivates, releases its claim and runs a background task by name; otherwise it
 * tries to claim the domain and sets the flag from the result. dispose unregisters the observer,
 * releases the claim and stops further refreshes.
 */
package com.google.android.apps.gsa.extradex.auth;

import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.domain.SearchDomainListener;
import com.google.android.apps.gsa.search.core.state.SearchCoreState;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateManager;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import dagger.Lazy;

public class SearchDomainSync extends ServiceWorker implements SearchDomainListener {
    private boolean disposed;
    /**
     * Runs refreshSearchDomain each time the registry notifies its observers.
     */
    private final DataSetObserver accountObserver =  new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshSearchDomain();
        }
    };
    private final AccountConfig config;
    private final SearchCoreState accounts;
    private final SearchState searchState;
    private final StateManager sessionState;
    private final Lazy taskProvider;

    public SearchDomainSync(AccountConfig config, SearchCoreState registry, SearchState searchState, StateManager sessionState, Lazy taskProvider) {
        super(5);
        this.config = config;
        this.accounts = registry;
        this.searchState = searchState;
        this.sessionState = sessionState;
        this.taskProvider = taskProvider;
        registry.registerObserver(this.accountObserver);
        // Runs once at construction, so the flag reflects the current state without waiting for a
        // change.
        refreshSearchDomain();
    }

    @Override
    public final void onStateAdded(StateEvent stateEvent) {
        if (stateEvent.hasAnyFlag(2199023255552L)) {
            StateManager sessionState = this.sessionState;
            // The pending flag is read and cleared together, so one request triggers at most one
            // refresh even if several matching events arrive.
            boolean refreshPending = sessionState.refreshPending;
            sessionState.refreshPending = false;
            if (refreshPending) {
                refreshSearchDomain();
            }
        }
    }

    final void refreshSearchDomain() {
        // Observer callbacks or state events that arrive after dispose do nothing.
        if (!this.disposed) {
            SharedPreferences sharedPreferences = this.config.searchPreferences.getSharedPreferences();
            String string = sharedPreferences.getString("webview_logged_in_account", "");
            boolean accountChanged = false;
            // An empty or missing web view account never counts as a change, so the code goes on
            // to try claiming the domain.
            if (!TextUtils.isEmpty(string)) {
                accountChanged = !TextUtils.equals(string, this.config.getAccountName());
            }
            if (accountChanged) {
                this.searchState.setSearchDomainActive(false);
                this.accounts.release(this);
                ((BackgroundTaskScheduler) this.taskProvider.get()).runNow("refresh_search_domain_then_send_gsa_home_request");
            } else if (this.accounts.claim(this)) {
                this.searchState.setSearchDomainActive(true);
            } else {
                this.searchState.setSearchDomainActive(false);
            }
        }
    }

    @Override
    public final void onSearchDomainLost() {
        this.searchState.setSearchDomainActive(false);
    }

    @Override
    public final void dispose() {
        this.accounts.unregisterObserver(this.accountObserver);
        this.accounts.release(this);
        this.disposed = true;
    }
}
