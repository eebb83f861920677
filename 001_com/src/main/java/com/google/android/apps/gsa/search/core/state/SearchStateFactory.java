package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.io.FileStore;

/**
 * Builds a SearchState for each get() call from the providers given at construction, then passes
 * it with component through i_2.a.
 */
public final class SearchStateFactory
  implements a.a.d_2
{
  private final b_2 component;
  private final a_2 sessionProvider;
  private final a_2 clockProvider;
  private final a_2 preferencesProvider;
  private final a_2 queryHistoryProvider;
  private final a_2 networkProvider;
  private final a_2 accountProvider;
  private final a_2 locationProvider;
  private final a_2 localeProvider;
  private final a_2 clientConfigProvider;
  private final a_2 voiceProvider;
  private final a_2 ttsProvider;
  private final a_2 audioProvider;
  private final a_2 connectivityProvider;
  private final a_2 notificationProvider;
  private final a_2 storageProvider;
  private final a_2 searchBoxProvider;
  private final a_2 suggestionProvider;
  private final a_2 cardProvider;
  private final a_2 resultCacheProvider;
  private final a_2 actionProvider;
  private final a_2 eventBusProvider;
  private final a_2 configFlagsProvider;
  private final a_2 searchComponentProvider;
  private final a_2 ioExecutorProvider;

  /**
   * Parameter order differs from field order: ioExecutorProvider comes before eventBusProvider, so
   * callers must pass arguments in this order, not in field order.
   */
  public SearchStateFactory(b_2 component, a_2 sessionProvider, a_2 clockProvider, a_2 preferencesProvider, a_2 queryHistoryProvider, a_2 networkProvider, a_2 accountProvider, a_2 locationProvider, a_2 localeProvider, a_2 clientConfigProvider, a_2 voiceProvider, a_2 ttsProvider, a_2 audioProvider, a_2 connectivityProvider, a_2 notificationProvider, a_2 storageProvider, a_2 searchBoxProvider, a_2 suggestionProvider, a_2 cardProvider, a_2 resultCacheProvider, a_2 actionProvider, a_2 ioExecutorProvider, a_2 eventBusProvider, a_2 configFlagsProvider, a_2 searchComponentProvider)
  {
    this.component = component;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.preferencesProvider = preferencesProvider;
    this.queryHistoryProvider = queryHistoryProvider;
    this.networkProvider = networkProvider;
    this.accountProvider = accountProvider;
    this.locationProvider = locationProvider;
    this.localeProvider = localeProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.voiceProvider = voiceProvider;
    this.ttsProvider = ttsProvider;
    this.audioProvider = audioProvider;
    this.connectivityProvider = connectivityProvider;
    this.notificationProvider = notificationProvider;
    this.storageProvider = storageProvider;
    this.searchBoxProvider = searchBoxProvider;
    this.suggestionProvider = suggestionProvider;
    this.cardProvider = cardProvider;
    this.resultCacheProvider = resultCacheProvider;
    this.actionProvider = actionProvider;
    this.ioExecutorProvider = ioExecutorProvider;
    this.eventBusProvider = eventBusProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.searchComponentProvider = searchComponentProvider;
  }

  @Override
  public final Object get()
  {
    // Most providers go through c_2.d. The three cast values are fetched with get() at build time,
    // as FileStore, GsaConfigFlags and SearchStats. Their positions must match the SearchState
    // constructor.
    return (SearchState)a.a.i_2.a(this.component, new SearchState(a.a.c_2.d(this.sessionProvider), a.a.c_2.d(this.clockProvider), a.a.c_2.d(this.preferencesProvider), a.a.c_2.d(this.queryHistoryProvider), a.a.c_2.d(this.networkProvider), a.a.c_2.d(this.accountProvider), a.a.c_2.d(this.locationProvider), a.a.c_2.d(this.localeProvider), a.a.c_2.d(this.clientConfigProvider), a.a.c_2.d(this.voiceProvider), a.a.c_2.d(this.ttsProvider), a.a.c_2.d(this.audioProvider), a.a.c_2.d(this.connectivityProvider), a.a.c_2.d(this.notificationProvider), a.a.c_2.d(this.storageProvider), a.a.c_2.d(this.searchBoxProvider), a.a.c_2.d(this.suggestionProvider), a.a.c_2.d(this.cardProvider), a.a.c_2.d(this.resultCacheProvider), a.a.c_2.d(this.actionProvider), (FileStore)this.ioExecutorProvider.get(), a.a.c_2.d(this.eventBusProvider), (GsaConfigFlags)this.configFlagsProvider.get(), (SearchStats)this.searchComponentProvider.get()));
  }
}
