package com.google.android.apps.gsa.search.core.discourse;

import com.google.android.gms.appdatasearch.GetRecentContextCall;

import java.util.concurrent.Callable;

/** The recent-context call itself: asks the app-data search service, waiting up to timeoutMs. */
class RecentContextClient$1 implements Callable<GetRecentContextCall.Response> {
    final RecentContextClient client;
    final GetRecentContextCall.Request request;
    final long timeoutMs;

    RecentContextClient$1(RecentContextClient client, GetRecentContextCall.Request request, long timeoutMs) {
        this.client = client;
        this.request = request;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public GetRecentContextCall.Response call() throws Exception {
        return GetRecentContextCall.call(this.request, this.timeoutMs);
    }
}
