package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class CardResourcesFutureProvider
  implements d_2
{
  private final a_2 helperProvider;
  private final a_2 settingsProvider;
  private final a_2 supplierProvider;
  private final a_2 appProvider;
  private final a_2 taskRunnerProvider;
  private final a_2 cardOptionsProvider;
  
  /**
   * The six providers share one type and are stored in this order: helper, registry, supplier,
   * component graph, task runner, plugin holder. A wrong order only shows up as a cast failure in
   * get.
   */
  public CardResourcesFutureProvider(a_2 paramProvider1, a_2 paramProvider2, a_2 paramProvider3, a_2 paramProvider4, a_2 paramProvider5, a_2 paramProvider6)
  {
    this.helperProvider = paramProvider1;
    this.settingsProvider = paramProvider2;
    this.supplierProvider = paramProvider3;
    this.appProvider = paramProvider4;
    this.taskRunnerProvider = paramProvider5;
    this.cardOptionsProvider = paramProvider6;
  }
  
  @Override
  public final Object get()
  {
    // Every get queries all providers again and submits a new loader, so each call starts a
    // separate load.
    ActionHelperSpec actionHelperSpec = (ActionHelperSpec)helperProvider.get();
    ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry)settingsProvider.get();
    Supplier supplier = (Supplier)supplierProvider.get();
    ComponentGraph app = (ComponentGraph)appProvider.get();
    TaskRunnerNonUi taskRunner = (TaskRunnerNonUi)taskRunnerProvider.get();
    CardPluginHolder cardPluginHolder = (CardPluginHolder)cardOptionsProvider.get();
    
    return (ListenableFuture)k_2.b(CardsResources.createCardsResourcesFuture(taskRunner, extraDexRegistry, app, actionHelperSpec, cardPluginHolder, supplier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
