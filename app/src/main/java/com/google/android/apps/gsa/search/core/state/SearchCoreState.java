package com.google.android.apps.gsa.search.core.state;

import android.accounts.Account;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.domain.SearchDomainListener;
import com.google.android.apps.gsa.search.core.google.gaia.AccountObserver;

/**
 * The search core's shared state (CoreComponent.getSearchCoreState): who holds the search domain.
 * One holder at a time claims it; observers are told when the signed-in account behind it changes.
 */
public class SearchCoreState extends AccountObserver {
    private final DataSetObservable accountObservers = new DataSetObservable();
    private SearchDomainListener domainHolder;

    public void registerObserver(DataSetObserver observer) {
        this.accountObservers.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        this.accountObservers.unregisterObserver(observer);
    }

    /** The account provider's news of a new signed-in account; observers hear it on the main thread. */
    @Override
    public void onSignedInAccountChanged(Account signedInAccount) {
        new Handler(Looper.getMainLooper()).post(this.accountObservers::notifyChanged);
    }

    /** Claims the search domain: true when nobody else holds it (claiming again is fine). */
    public synchronized boolean claim(SearchDomainListener listener) {
        if (this.domainHolder == null || this.domainHolder == listener) {
            this.domainHolder = listener;
            return true;
        }
        return false;
    }

    /** Gives the search domain up, if the listener holds it. */
    public synchronized void release(SearchDomainListener listener) {
        if (this.domainHolder == listener) {
            this.domainHolder = null;
        }
    }
}
