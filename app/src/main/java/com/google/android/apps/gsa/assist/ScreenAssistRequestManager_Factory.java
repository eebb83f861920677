/*
 * Supplies ScreenAssistRequestManager instances to a Dagger graph. It holds twelve providers, one
 * for each constructor parameter, and resolves them only when get() runs, so building the factory
 * creates no dependencies. Nothing is cached. Two get() calls therefore give two managers, each
 * with its own entry tree, listener set, lock and refresh tasks.
 */
package com.google.android.apps.gsa.assist;

import dagger.internal.Factory;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.cards.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.entryactions.Component;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;

import javax.inject.Provider;

/**
 * Builds a new ScreenAssistRequestManager on each get(), calling get() on every provider each
 * time.
 */
public final class ScreenAssistRequestManager_Factory
  implements Factory
{
  /**
   * The fields use the raw Provider type, so the compiler checks nothing they supply. Only the
   * casts in get() tie each one to a constructor parameter type. A mismatch therefore shows up at
   * the first get() call, not when the graph is wired.
   */
  private final Provider accountStateProvider;
  private final Provider assistApiProvider;
  private final Provider cardRendererProvider;
  private final Provider clockProvider;
  private final Provider configProvider;
  private final Provider contextHelperProvider;
  private final Provider flagsProvider;
  private final Provider locationProvider;
  private final Provider requestBuilderProvider;
  private final Provider responseAdapterProvider;
  private final Provider taskRunnerProvider;
  private final Provider traceEventsProvider;

  /**
   * Parameter order must match the manager's constructor, since get() passes the values by
   * position. locationProvider feeds the field named authTokenProvider.
   */
  public ScreenAssistRequestManager_Factory(Provider taskRunnerProvider, Provider locationProvider, Provider assistApiProvider, Provider cardRendererProvider, Provider requestBuilderProvider, Provider configProvider, Provider contextHelperProvider, Provider clockProvider, Provider accountStateProvider, Provider flagsProvider, Provider responseAdapterProvider, Provider traceEventsProvider)
  {
    // Providers are only stored here and never called. A null provider is not rejected and shows
    // up as a NullPointerException on the first get().
    this.taskRunnerProvider = taskRunnerProvider;
    this.locationProvider = locationProvider;
    this.assistApiProvider = assistApiProvider;
    this.cardRendererProvider = cardRendererProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.configProvider = configProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.clockProvider = clockProvider;
    this.accountStateProvider = accountStateProvider;
    this.flagsProvider = flagsProvider;
    this.responseAdapterProvider = responseAdapterProvider;
    this.traceEventsProvider = traceEventsProvider;
  }

  /**
   * Factory is implemented without a type argument, so get() returns Object and each caller needs
   * a cast to ScreenAssistRequestManager. The manager's constructor is package-private, so this
   * factory must stay in the same package.
   */
  @Override
  public final Object get()
  {
    // Each cast throws ClassCastException if a provider supplies a different type. The order of
    // arguments here, not the field order above, decides what each constructor parameter receives.
    return new ScreenAssistRequestManager((TaskRunner)this.taskRunnerProvider.get(), (LocationOracleCore)this.locationProvider.get(), (SidekickRequestHelper)this.assistApiProvider.get(), (ExpirableCardBase)this.cardRendererProvider.get(), (DiscourseContextHelper)this.requestBuilderProvider.get(), (ConfigProvider)this.configProvider.get(), (NowOptInSettings)this.contextHelperProvider.get(), (Clock)this.clockProvider.get(), (AccountProvider)this.accountStateProvider.get(), (GsaConfigFlags)this.flagsProvider.get(), (Component)this.responseAdapterProvider.get(), (AssistClientTraceEventManager)this.traceEventsProvider.get());
  }
}
