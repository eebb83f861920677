package com.google.android.apps.gsa.sidekick.main;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

import java.util.concurrent.Executor;

/** The parts of one request graph, set by the NetworkLauncher before it builds the graph. */
public final class NetworkRequestGraphBuilder {
    public Executor executor;
    public NetworkRequestParamsModule paramsModule;
    public CoreComponent coreComponent;
    public NetworkRequestModule requestModule;
}
