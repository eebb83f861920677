package com.google.android.apps.gsa.search.core.google;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

import java.util.concurrent.Executor;

/** What an RLZ graph is built from: the request scope, the producer module and the executor. */
final class RlzGraphBuilder {
    CoreComponent coreComponent;
    RlzProducerModule rlzProducerModule;
    Executor executor;
    RlzGraphModule rlzGraphModule;
}
