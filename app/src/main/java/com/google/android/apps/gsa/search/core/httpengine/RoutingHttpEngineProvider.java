/*
 * Dagger factory that builds the routing HTTP engine: each get() resolves the engine config, URL
 * rewriter, SearchCoreDependency, engine selector, task runner and dumpable registry from their
 * providers and passes them to CorpusConfig.provideRoutingHttpEngine. The flags provider is
 * wrapped in a Lazy so that it is resolved only if the engine asks for it, and a null result fails
 * with NullPointerException.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.search.core.SearchCoreDependency;
import com.google.android.apps.gsa.shared.io.EngineSelector;
import com.google.android.apps.gsa.shared.io.HttpEngineConfig;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RoutingHttpEngineProvider implements Factory {
  private final Provider engineConfigProvider;
  private final Provider urlRewriterProvider;
  private final Provider searchCoreDependencyProvider;
  private final Provider gsaFlagsProvider;
  /**
   * Its get() runs before the engine selector, task runner and registry providers, because those
   * are resolved later, inside the argument list of the engine call.
   */
  private final Provider skippedProvider;
  private final Provider engineSelectorProvider;
  private final Provider taskRunnerProvider;
  private final Provider dumpableRegistryProvider;

  @Override
  public final Object get() {
    HttpEngineConfig engineConfig = (HttpEngineConfig) engineConfigProvider.get();
    UrlRewriter urlRewriter = (UrlRewriter) urlRewriterProvider.get();
    SearchCoreDependency searchCoreDependency = (SearchCoreDependency) searchCoreDependencyProvider.get();
    // DoubleCheck.lazy calls gsaFlagsProvider at most once, on the first Lazy.get(), and returns
    // that same value afterwards.
    Lazy gsaFlagsLazy = DoubleCheck.lazy(gsaFlagsProvider);
    // Obtained only for its side effects; the value itself is not used.
    skippedProvider.get();
    return Preconditions
        .checkNotNull(CorpusConfig.provideRoutingHttpEngine(engineConfig, urlRewriter, searchCoreDependency,
            gsaFlagsLazy, (EngineSelector) engineSelectorProvider.get(),
            (TaskRunnerNonUi) taskRunnerProvider.get(), (DumpableRegistry) dumpableRegistryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No provider is called here; every dependency is resolved again on each get().
   */
  public RoutingHttpEngineProvider(Provider engineConfigProvider,
      Provider urlRewriterProvider, Provider searchCoreDependencyProvider,
      Provider gsaFlagsProvider, Provider skippedProvider,
      Provider engineSelectorProvider, Provider taskRunnerProvider,
      Provider dumpableRegistryProvider) {
    this.engineConfigProvider = engineConfigProvider;
    this.urlRewriterProvider = urlRewriterProvider;
    this.searchCoreDependencyProvider = searchCoreDependencyProvider;
    this.gsaFlagsProvider = gsaFlagsProvider;
    this.skippedProvider = skippedProvider;
    this.engineSelectorProvider = engineSelectorProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.dumpableRegistryProvider = dumpableRegistryProvider;
  }
}
