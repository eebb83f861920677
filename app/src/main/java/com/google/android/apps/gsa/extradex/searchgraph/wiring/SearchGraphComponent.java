/*
 * Builds the whole search graph in its constructor from the values in a SearchGraphModule. Plain
 * providers wrap module values, and producers take earlier providers and producers as inputs,
 * ending in rootTask. Shown producers such as CombinedFetchTask, SearchRequestTask and ResultTask
 * compute only when get is called on them, so getRootFuture is what starts work, pulling inputs
 * through the chain. getTaskGraph reads the task graph straight from resultProvider, and
 * SearchGraphController drives both methods.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.state.QueryFactory;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.Producers;

public final class SearchGraphComponent implements GraphComponent {
  private Provider configProvider;

  private Producer finishTask;

  private Provider executor;

  private Producer loaderTask;

  private Provider sessionProvider;

  private Provider coreProvider;

  private Provider actionProvider;

  private Producer searchRequestTask;

  private Producer queryTask;

  private Provider dependencies;

  private Producer completionTask;

  private Provider threadProvider;

  private Provider dataStore;

  private Producer pipelineTask;

  private Producer publishTask;

  private Producer prefetchTask;

  private Producer rootTask;

  private Provider resultProvider;

  private Provider gaiaProvider;

  private Provider clock;

  private Producer cacheTask;

  private Provider graphComponent;

  private Provider ioProvider;

  private Producer dispatchTask;

  private Provider commandProvider;

  private Producer storeTask;

  private Provider searchUrlHelperProvider;

  private Producer fetchTask;

  private Provider libraryProvider;

  private Producer rankTask;

  private Provider executorFactory;

  private Producer relayTask;

  private Provider networkMonitorProvider;

  private Producer resolveTask;

  private Producer suggestTask;

  private Producer requestTask;

  private Producer libraryTask;

  // Wires every provider and producer of the search graph; the order follows their dependencies.
  public SearchGraphComponent(SearchGraphModule proto) {
    // InstanceFactory hands back the module's executor object itself on every get.
    this.executorFactory = InstanceFactory.create(proto.executor);

    // DoubleCheck keeps the first value ComponentsSource yields, so every producer below runs its
    // callbacks on one shared executor.
    this.executor = DoubleCheck.provider(new ComponentsSource(this.executorFactory));

    // Exposes this component as a provider so that CardOptions below can receive the component
    // itself.
    this.graphComponent = InstanceFactory.create(this);

    // A set-valued provider holding the single element CorpusConfig.INSTANCE, consumed only by
    // CardOptions on the next line.
    this.clock = SetFactory.create(CorpusConfig.INSTANCE);

    // This value is the second argument of every producer built below; the shown producers pass it
    // on to the AbstractProducer constructor.
    this.dependencies = new CardOptions(proto.clock, this.graphComponent, this.clock);

    // Its constructor reads proto.dependencies, so the module must be filled before this component
    // is built.
    this.searchUrlHelperProvider = new SearchUrlHelperProvider(this, proto);

    this.dataStore = QueryFactory.create(proto.dataStore);

    // One queryTask instance feeds fetchTask, searchRequestTask and requestTask, so they share the
    // producer rather than each building their own.
    this.queryTask = new QueryTask(this.executor, this.dependencies, Producers.producerFromProvider(this.dataStore));

    this.commandProvider = new CommandProvider(this, proto);

    // Input order decides BatchQueryCallback's slots: 0 the URL helper, 1 the query, and 2 the
    // command provider, which must yield a DecoratingRunner.
    this.fetchTask =
        new CombinedFetchTask(
            this.executor,
            this.dependencies,
            Producers.producerFromProvider(this.searchUrlHelperProvider),
            this.queryTask,
            Producers.producerFromProvider(this.commandProvider));

    this.dispatchTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.DispatchStep(this.executor, this.dependencies, this.fetchTask);

    this.ioProvider = new IoProvider(this, proto);

    this.libraryProvider = new LibraryProvider(this, proto);

    // libraryTask fills slot 0 of SearchRequestCallback, which unboxes that value as a Long.
    this.libraryTask = new TimestampTask(this.executor, this.dependencies, Producers.producerFromProvider(this.libraryProvider));

    this.sessionProvider = new SessionProvider(this, proto);

    this.threadProvider = new ThreadProvider(this, proto);

    this.actionProvider = new ActionProvider(this, proto);

    this.resultProvider = new ResultProvider(this, proto);

    // Argument order fixes SearchRequestCallback's slots: 0 Long from libraryTask, 1 Query, 2
    // FileStore from the session provider, 3 TaskRunner from the thread provider, 4
    // PrefetchThrottle from the action provider, 5 TaskGraph from the result provider.
    this.searchRequestTask =
        new SearchRequestTask(
            this.executor,
            this.dependencies,
            this.libraryTask,
            this.queryTask,
            Producers.producerFromProvider(this.sessionProvider),
            Producers.producerFromProvider(this.threadProvider),
            Producers.producerFromProvider(this.actionProvider),
            Producers.producerFromProvider(this.resultProvider));

    this.gaiaProvider = new GaiaProvider(this, proto);

    this.configProvider = new ConfigProvider(this, proto);

    this.requestTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.RequestStep(
            this.executor,
            this.dependencies,
            this.searchRequestTask,
            Producers.producerFromProvider(this.searchUrlHelperProvider),
            Producers.producerFromProvider(this.gaiaProvider),
            Producers.producerFromProvider(this.configProvider),
            this.queryTask);

    this.networkMonitorProvider = new NetworkMonitorProvider(this, proto);

    // networkMonitorProvider feeds both this task and cacheTask, and cacheTask also takes
    // storeTask, so storeTask must exist first.
    this.storeTask = new com.google.android.apps.gsa.shared.io.NetworkSnapshotTask(this.executor, this.dependencies, Producers.producerFromProvider(this.networkMonitorProvider));

    this.cacheTask =
        new com.google.android.apps.gsa.shared.io.ConnectivityPairTask(this.executor, this.dependencies, Producers.producerFromProvider(this.networkMonitorProvider), this.storeTask);

    // loaderTask depends only on cacheTask and is consumed by pipelineTask below.
    this.loaderTask = new com.google.android.apps.gsa.shared.io.ConnectivityMonitorTask(this.executor, this.dependencies, this.cacheTask);

    this.pipelineTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.PipelineStep(
            this.executor,
            this.dependencies,
            this.dispatchTask,
            Producers.producerFromProvider(this.ioProvider),
            this.fetchTask,
            this.requestTask,
            this.loaderTask,
            Producers.producerFromProvider(this.resultProvider));

    this.relayTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.RelayStep(this.executor, this.dependencies, this.pipelineTask);

    // Created just before completionTask, its only user among these producers.
    this.coreProvider = new CoreProvider(this, proto);

    this.completionTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.CompletionStep(
            this.executor,
            this.dependencies,
            this.relayTask,
            this.requestTask,
            Producers.producerFromProvider(this.coreProvider),
            this.fetchTask);

    this.prefetchTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.PrefetchStep(this.executor, this.dependencies, this.requestTask);

    this.resolveTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.ResolveStep(
            this.executor,
            this.dependencies,
            this.requestTask,
            this.prefetchTask,
            Producers.producerFromProvider(this.configProvider));

    this.suggestTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.SuggestStep(
            this.executor,
            this.dependencies,
            Producers.producerFromProvider(this.ioProvider),
            this.dispatchTask);

    this.rankTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.RankStep(
            this.executor,
            this.dependencies,
            this.completionTask,
            this.resolveTask,
            this.requestTask,
            Producers.producerFromProvider(this.configProvider),
            this.suggestTask);

    this.publishTask =
        new com.google.android.apps.gsa.extradex.searchgraph.steps.PublishStep(
            this.executor,
            this.dependencies,
            this.rankTask,
            this.resolveTask,
            this.searchRequestTask,
            this.pipelineTask);

    // publishTask becomes ResultTask's sourceTask and searchRequestTask its fetchTask, so the root
    // waits on the built search request.
    this.finishTask =
        new ResultTask(this.executor, this.dependencies, this.publishTask, this.searchRequestTask);

    // Built last because it takes finishTask; getRootFuture reads only this producer.
    this.rootTask = new RootTask(this.executor, this.dependencies, this.finishTask);
  }

  @Override
  public final com.google.android.apps.gsa.tasks.graph.TaskGraph getTaskGraph() {
    // Goes straight to resultProvider rather than through any producer, so it works whether or not
    // the graph was started; a null taskGraph() throws NullPointerException.
    return (com.google.android.apps.gsa.tasks.graph.TaskGraph) this.resultProvider.get();
  }

  @Override
  public final ListenableFuture getRootFuture() {
    // This calls rootTask.get() on every call. The controller calls it on start and again on stop.
    return rootTask.get();
  }

}
