package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.MalformedURLException;
import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/**
 * Turns the search request that the graph built into the HTTP request to send: a POST where the
 * request has a body, else a GET that is not cached, with the request's URL and headers.
 */
public final class DispatchStep extends GraphStep {
    public DispatchStep(Provider executor, Provider dependencies, Producer fetchTask) {
        super(executor, dependencies, DispatchStep.class, fetchTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) throws GsaIOException {
        UriRequest request = (UriRequest) values.get(0);
        try {
            return Futures.immediateFuture((request.isPost() ? HttpRequestData.newPostBuilder() : HttpRequestData.newNonCacheableGetBuilder())
                    .url(request.mUri).headers(request.getHeaders()).trafficTag(11).build());
        } catch (MalformedURLException e) {
            throw new GsaIOException(e, 262145);
        }
    }
}
