/*
 * Assembles one SearchState per get() call from twenty-four providers and a member injector.
 * Twenty-one of the providers are wrapped in DoubleCheck.lazy, so their values are fetched only
 * when the state first asks for them, and then cached. The other three are called at build time
 * and cast, so their types are checked on every get(). Member injection then runs on the finished
 * instance, which is returned.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.io.FileStore;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a SearchState for each get() call from the providers given at construction, then passes
 * it with component through i_2.a.
 */
public final class SearchStateFactory
  implements Factory
{
  /**
   * Used only in get(), after the SearchState constructor returns.
   */
  private final MembersInjector component;
  /**
   * Like most of the providers below, this one is never called by the factory itself; it is only
   * wrapped in a Lazy for the state.
   */
  private final Provider sessionProvider;
  private final Provider clockProvider;
  private final Provider preferencesProvider;
  private final Provider queryHistoryProvider;
  private final Provider networkProvider;
  private final Provider accountProvider;
  private final Provider locationProvider;
  private final Provider localeProvider;
  private final Provider clientConfigProvider;
  private final Provider voiceProvider;
  private final Provider ttsProvider;
  private final Provider audioProvider;
  private final Provider connectivityProvider;
  private final Provider notificationProvider;
  private final Provider storageProvider;
  private final Provider searchBoxProvider;
  private final Provider suggestionProvider;
  private final Provider cardProvider;
  private final Provider resultCacheProvider;
  private final Provider actionProvider;
  private final Provider eventBusProvider;
  /**
   * Called on every get() and cast to GsaConfigFlags, so the state receives a resolved value, not
   * a Lazy.
   */
  private final Provider configFlagsProvider;
  /**
   * Called on every get() and its result cast to SearchStats, like the two other eagerly read
   * providers.
   */
  private final Provider searchComponentProvider;
  /**
   * Its value is cast to FileStore in get(). A provider yielding another type throws
   * ClassCastException there, before any SearchState exists.
   */
  private final Provider ioExecutorProvider;

  /**
   * Parameter order differs from field order: ioExecutorProvider comes before eventBusProvider, so
   * callers must pass arguments in this order, not in field order.
   */
  public SearchStateFactory(MembersInjector component, Provider sessionProvider, Provider clockProvider, Provider preferencesProvider, Provider queryHistoryProvider, Provider networkProvider, Provider accountProvider, Provider locationProvider, Provider localeProvider, Provider clientConfigProvider, Provider voiceProvider, Provider ttsProvider, Provider audioProvider, Provider connectivityProvider, Provider notificationProvider, Provider storageProvider, Provider searchBoxProvider, Provider suggestionProvider, Provider cardProvider, Provider resultCacheProvider, Provider actionProvider, Provider ioExecutorProvider, Provider eventBusProvider, Provider configFlagsProvider, Provider searchComponentProvider)
  {
    // Only stores the arguments and checks none of them; a bad provider shows up only when get()
    // runs.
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
    // Assignments go by parameter name, so the ioExecutor and eventBus swap in parameter order has
    // no effect on the fields.
    this.ioExecutorProvider = ioExecutorProvider;
    this.eventBusProvider = eventBusProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.searchComponentProvider = searchComponentProvider;
  }

  /**
   * A new SearchState is built on every call, and the three eager provider calls repeat each time.
   * Any exception from those providers, or from a failed cast, leaves no partly built state and
   * skips member injection.
   */
  @Override
  public final Object get()
  {
    // Most providers go through c_2.d. The three cast values are fetched with get() at build time,
    // as FileStore, GsaConfigFlags and SearchStats. Their positions must match the SearchState
    // constructor.
    return MembersInjectors.injectMembers(this.component, new SearchState(DoubleCheck.lazy(this.sessionProvider), DoubleCheck.lazy(this.clockProvider), DoubleCheck.lazy(this.preferencesProvider), DoubleCheck.lazy(this.queryHistoryProvider), DoubleCheck.lazy(this.networkProvider), DoubleCheck.lazy(this.accountProvider), DoubleCheck.lazy(this.locationProvider), DoubleCheck.lazy(this.localeProvider), DoubleCheck.lazy(this.clientConfigProvider), DoubleCheck.lazy(this.voiceProvider), DoubleCheck.lazy(this.ttsProvider), DoubleCheck.lazy(this.audioProvider), DoubleCheck.lazy(this.connectivityProvider), DoubleCheck.lazy(this.notificationProvider), DoubleCheck.lazy(this.storageProvider), DoubleCheck.lazy(this.searchBoxProvider), DoubleCheck.lazy(this.suggestionProvider), DoubleCheck.lazy(this.cardProvider), DoubleCheck.lazy(this.resultCacheProvider), DoubleCheck.lazy(this.actionProvider), (FileStore)this.ioExecutorProvider.get(), DoubleCheck.lazy(this.eventBusProvider), (GsaConfigFlags)this.configFlagsProvider.get(), (SearchStats)this.searchComponentProvider.get()));
  }
}
