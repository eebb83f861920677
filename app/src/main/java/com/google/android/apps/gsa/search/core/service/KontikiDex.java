package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.request.model.action.RequestInfo;
import com.google.android.apps.gsa.search.core.state.StateFutureSource;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.proto.client.action.request.RequestProto;

/**
 * The kontiki extra dex: it builds the graph that turns one action request into its native
 * result, in the request's scope.
 */
public interface KontikiDex {
    StateFutureSource createKontikiResultGraph(RequestProto requestProto, RequestInfo requestInfo,
            SearchServiceComponent component, Query query);
}
