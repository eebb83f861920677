/*
 * Runs one request graph. The constructor copies the request module and params out of the builder
 * and submits the send to the builder's executor right away, so the future can complete before
 * anyone calls getResponse.
 */
package com.google.android.apps.gsa.sidekick.main;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/** A request graph that starts sending its request on the scope's executor as it is built. */
public final class NetworkRequestGraphImpl implements NetworkRequestGraph {
    final CoreComponent coreComponent;
    private final SettableFuture response = SettableFuture.create();

    public NetworkRequestGraphImpl(NetworkRequestGraphBuilder builder) {
        this.coreComponent = builder.coreComponent;
        final NetworkRequestModule requestModule = builder.requestModule;
        final NetworkRequestParamsModule params = builder.paramsModule;
        // A send that throws a RuntimeException fails the future, so it is not left unset.
        builder.executor.execute(() -> {
            try {
                response.set(requestModule.send(params));
            } catch (RuntimeException e) {
                response.setException(e);
            }
        });
    }

    @Override
    public ListenableFuture getResponse() {
        return this.response;
    }
}
