package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.SearchResultImpl;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/**
 * The result that the graph fills for its query, handed on once the URL helper, the account and
 * the flags that the request is made with are ready.
 */
public final class RequestStep extends GraphStep {
    public RequestStep(Provider executor, Provider dependencies, Producer searchRequestTask, Producer searchUrlHelperTask,
            Producer gaiaTask, Producer configTask, Producer queryTask) {
        super(executor, dependencies, RequestStep.class, searchRequestTask, searchUrlHelperTask, gaiaTask, configTask, queryTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        return Futures.immediateFuture((FetchResult) (SearchResultImpl) values.get(0));
    }
}
