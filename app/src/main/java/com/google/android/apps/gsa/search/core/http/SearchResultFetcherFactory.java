/*
 * Builds a new SearchResultFetcher on each get call, taking each of its nine constructor arguments
 * from its own injected Provider and casting it to the parameter type.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchResultFetcherFactory implements Factory {

  /**
   * The providers are kept, not their values, so every get call asks each provider again and
   * returns a fresh fetcher; nothing here is cached.
   */
  private final Provider flagsProvider;
  private final Provider clockProvider;
  private final Provider gaiaProvider;
  private final Provider queryManagerProvider;
  private final Provider networkProvider;
  private final Provider prefetchThrottleProvider;
  private final Provider taskRunnerProvider;
  private final Provider searchCallbacksProvider;
  private final Provider requestFactoryProvider;

  @Override
  public final Object get() {
    // The casts follow the constructor's parameter order, so a provider of the wrong type fails
    // with ClassCastException here, at get time; a null from the flags or throttle provider fails
    // the fetcher constructor's checkNotNull.
    return new SearchResultFetcher(
        (GsaConfigFlags) flagsProvider.get(),
        (Clock) clockProvider.get(),
        (AccountProvider) gaiaProvider.get(),
        (SearchUrlHelper) queryManagerProvider.get(),
        (RoutingHttpEngine) networkProvider.get(),
        (PrefetchThrottle) prefetchThrottleProvider.get(),
        (TaskRunner) taskRunnerProvider.get(),
        (SearchCore) searchCallbacksProvider.get(),
        (FileStore) requestFactoryProvider.get());
  }

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get runs.
   */
  public SearchResultFetcherFactory(Provider flagsProvider,
      Provider clockProvider, Provider gaiaProvider, Provider queryManagerProvider,
      Provider networkProvider, Provider prefetchThrottleProvider, Provider taskRunnerProvider,
      Provider searchCallbacksProvider, Provider requestFactoryProvider) {
    this.flagsProvider = flagsProvider;
    this.clockProvider = clockProvider;
    this.gaiaProvider = gaiaProvider;
    this.queryManagerProvider = queryManagerProvider;
    this.networkProvider = networkProvider;
    this.prefetchThrottleProvider = prefetchThrottleProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.searchCallbacksProvider = searchCallbacksProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }
}
