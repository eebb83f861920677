/*
 * Launches a network request graph. It creates a named CoreComponent, then fills a
 * NetworkRequestGraphBuilder with that component's executor, the component itself and a params
 * module built from the call arguments. From that builder it constructs a NetworkRequestGraphImpl.
 * Each launch gets its own component and graph; only the component factory is shared between
 * calls.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.executor.graph.impl.CoreComponentFactory;
import com.google.android.apps.gsa.sidekick.main.NetworkLauncher;
import com.google.android.apps.gsa.sidekick.main.NetworkRequestGraph;
import com.google.android.apps.gsa.sidekick.main.NetworkRequestGraphBuilder;
import com.google.android.apps.gsa.sidekick.main.NetworkRequestGraphImpl;
import com.google.android.apps.gsa.sidekick.main.NetworkRequestModule;
import com.google.android.apps.gsa.sidekick.main.NetworkRequestParamsModule;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.sidekick.proto.nano.RequestPayload;

import dagger.internal.Preconditions;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

final class NetworkLauncherImpl implements NetworkLauncher {
    final CoreComponentFactory component;

    NetworkLauncherImpl(CoreComponentFactory componentFactory) {
        this.component = componentFactory;
    }

    @Override
    public final NetworkRequestGraph launch(SidekickRequestHelper requestHelper, RequestPayload request, boolean flag, List list, long time) {
        CoreComponent coreComponent = this.component.create("networkRequestGraph");
        NetworkRequestGraphBuilder builder = new NetworkRequestGraphBuilder();
        // checkNotNull throws NullPointerException on a null executor, so a missing executor fails
        // here, before the later validation.
        builder.executor = Preconditions.checkNotNull(coreComponent.getExecutor());
        // requestHelper must be non-null; request, flag, list and time go to the params module
        // unchecked.
        builder.paramsModule = Preconditions.checkNotNull(new NetworkRequestParamsModule(Objects.requireNonNull(requestHelper), request, flag, list, time));
        builder.coreComponent = Preconditions.checkNotNull(coreComponent);
        // If the builder does not already hold a request module, a default NetworkRequestModule is
        // supplied.
        if (builder.requestModule == null) {
            builder.requestModule = new NetworkRequestModule();
        }
        // The validation order is params module, then core component, then executor; the first
        // missing one has its class named in the IllegalStateException message.
        if (builder.paramsModule == null) {
            throw new IllegalStateException(String.valueOf(NetworkRequestParamsModule.class.getCanonicalName()).concat(" must be set"));
        } else if (builder.coreComponent == null) {
            throw new IllegalStateException(String.valueOf(CoreComponent.class.getCanonicalName()).concat(" must be set"));
        } else if (builder.executor != null) {
            return new NetworkRequestGraphImpl(builder);
        } else {
            throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
        }
    }
}
