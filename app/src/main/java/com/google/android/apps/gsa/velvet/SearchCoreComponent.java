/*
 * Builds the task-graph and runner objects for search core on top of a parent VelvetRootComponent
 * and an ExecutorConfig, and hands them out through the SearchCoreApi getters. The constructor
 * creates every Provider once, and each one is created before it is passed to a later factory. The
 * getters only call get() and cast. Two Providers are cached with DoubleCheck: the TaskGraph and
 * the object behind getGraphListener. Every runner and executor built here therefore shares those
 * single instances.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.shared.taskgraph.SearchCoreApi;
import com.google.android.apps.gsa.shared.taskgraph.inject.ClientFactory;
import com.google.android.apps.gsa.shared.taskgraph.inject.ClockFactory;
import com.google.android.apps.gsa.shared.taskgraph.inject.GraphDefaultsFactory;
import com.google.android.apps.gsa.shared.taskgraph.inject.SessionFactory;
import com.google.android.apps.gsa.shared.taskgraph.inject.TaskFactoryModule;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.android.apps.gsa.tasks.producers.MonitorFactory;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.executor.ScheduledRunner;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.android.apps.gsa.taskgraph.runner.inject.DecoratingRunnerFactory;
import com.google.android.apps.gsa.taskgraph.runner.inject.ExecutorConfig;
import com.google.android.apps.gsa.taskgraph.runner.inject.GraphExecutorModule;
import com.google.android.apps.gsa.taskgraph.runner.inject.ScheduledRunnerFactory;
import com.google.android.apps.gsa.taskgraph.runner.inject.TaskGraphModule;
import com.google.android.apps.gsa.taskgraph.runner.inject.TaskRunner2Factory;

import java.util.concurrent.Executor;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

final class SearchCoreComponent implements SearchCoreApi {
    /**
     * Held for the life of the component and passed to TaskGraphModule when the TaskGraph provider
     * is built.
     */
    private final ExecutorConfig module;
    private Provider searchConfigProvider;
    private Provider clientProvider;
    private Provider sessionProvider;
    private Provider cacheProvider;
    private Provider clockProvider;
    private Provider taskFactoryProvider;
    private Provider modelProvider;
    private Provider dataSourceProvider;
    private Provider requestProvider;
    private Provider executorProvider;
    /**
     * Source of the settings, event, request-source and dumpable-registry providers used below.
     */
    final VelvetRootComponent parentComponent;

    SearchCoreComponent(VelvetRootComponent velvetRootComponent, ExecutorConfig executorConfig) {
        this.parentComponent = velvetRootComponent;
        // A null config throws NullPointerException here, before any provider is created.
        this.module = Preconditions.checkNotNull(executorConfig);
        // DoubleCheck caches the first get() result, so all factories below and getTaskGraph see
        // one TaskGraph.
        this.searchConfigProvider = DoubleCheck.provider(TaskGraphModule.create(this.module));
        this.clientProvider = ClientFactory.create(MembersInjectors.noOp(), this.searchConfigProvider, velvetRootComponent.settingsProvider);
        this.sessionProvider = SessionFactory.create(MembersInjectors.noOp(), this.searchConfigProvider, velvetRootComponent.settingsProvider);
        this.cacheProvider = MonitorFactory.create(this.searchConfigProvider);
        this.clockProvider = ClockFactory.create(MembersInjectors.noOp(), this.searchConfigProvider);
        // Must follow the client, session, cache and clock providers. They are passed in as
        // references now, so a field still null here would reach the factory as null.
        this.taskFactoryProvider = DoubleCheck.provider(TaskFactoryModule.create(velvetRootComponent.eventProvider, this.clientProvider, this.sessionProvider, velvetRootComponent.dumpableRegistryProvider, this.cacheProvider, this.clockProvider, GraphDefaultsFactory.INSTANCE));
        // The three runner factories take the same request source, TaskGraph and cached task
        // factory. Runners built on different get() calls share those objects, but the runners
        // themselves are not cached here.
        this.modelProvider = DecoratingRunnerFactory.create(velvetRootComponent.requestSourceProvider, this.searchConfigProvider, this.taskFactoryProvider);
        this.dataSourceProvider = ScheduledRunnerFactory.create(velvetRootComponent.requestSourceProvider, this.searchConfigProvider, this.taskFactoryProvider);
        this.requestProvider = TaskRunner2Factory.create(velvetRootComponent.requestSourceProvider, this.searchConfigProvider, this.taskFactoryProvider);
        this.executorProvider = GraphExecutorModule.create(velvetRootComponent.requestSourceProvider, this.searchConfigProvider);
    }

    @Override
    public final DecoratingRunner getDecoratingRunner() {
        return (DecoratingRunner) this.modelProvider.get();
    }

    @Override
    public final Executor getExecutor() {
        return (Executor) this.executorProvider.get();
    }

    @Override
    public final GraphListener getGraphListener() {
        // Returns the cached object that was also handed to the three runner factories.
        return (GraphListener) this.taskFactoryProvider.get();
    }

    @Override
    public final ScheduledRunner getScheduledRunner() {
        return (ScheduledRunner) this.dataSourceProvider.get();
    }

    @Override
    public final TaskGraph getTaskGraph() {
        return (TaskGraph) this.searchConfigProvider.get();
    }

    @Override
    public final TaskRunner2 getTaskRunner2() {
        return (TaskRunner2) this.requestProvider.get();
    }
}
