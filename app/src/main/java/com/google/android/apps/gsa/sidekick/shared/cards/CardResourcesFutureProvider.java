/*
 * Dagger factory that, on each get call, pulls six dependencies from its providers, casts them to
 * their concrete types and hands them to CardsResources.createCardsResourcesFuture. Every call
 * therefore submits a new loading task and returns that task's ListenableFuture rather than a
 * cached one.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardResourcesFutureProvider
  implements Factory
{
  private final Provider helperProvider;
  private final Provider settingsProvider;
  private final Provider supplierProvider;
  private final Provider appProvider;
  private final Provider taskRunnerProvider;
  private final Provider cardOptionsProvider;
  
  public CardResourcesFutureProvider(Provider helperProvider, Provider settingsProvider, Provider supplierProvider, Provider appProvider, Provider taskRunnerProvider, Provider cardOptionsProvider)
  {
    this.helperProvider = helperProvider;
    this.settingsProvider = settingsProvider;
    this.supplierProvider = supplierProvider;
    this.appProvider = appProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.cardOptionsProvider = cardOptionsProvider;
  }
  
  @Override
  public final Object get()
  {
    // Each provider must yield the type it is cast to here: settingsProvider supplies the
    // ExtraDexRegistry and cardOptionsProvider the CardPluginHolder. A mismatch throws
    // ClassCastException.
    ActionHelperSpec actionHelperSpec = (ActionHelperSpec)helperProvider.get();
    ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry)settingsProvider.get();
    Supplier supplier = (Supplier)supplierProvider.get();
    ComponentGraph app = (ComponentGraph)appProvider.get();
    TaskRunnerNonUi taskRunner = (TaskRunnerNonUi)taskRunnerProvider.get();
    CardPluginHolder cardPluginHolder = (CardPluginHolder)cardOptionsProvider.get();
    
    // checkNotNull turns a null future into a NullPointerException carrying this message instead
    // of returning null.
    return Preconditions.checkNotNull(CardsResources.createCardsResourcesFuture(taskRunner, extraDexRegistry, app, actionHelperSpec, cardPluginHolder, supplier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
