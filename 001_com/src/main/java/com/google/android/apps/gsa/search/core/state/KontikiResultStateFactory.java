package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.Factories;
import app.internal.Factory;
import app.internal.InjectionHelpers;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import inject.api.Provider;

/**
 * Builds a KontikiResultState and passes it to Factories.scoped with the module. The state
 * dependencies go through InjectionHelpers.skip, while config flags and the task runner are
 * resolved on each get().
 */
public final class KontikiResultStateFactory implements Factory {
  private final ComponentScope module;
  private final Provider contextProvider;
  private final Provider searchStateProvider;
  private final Provider configFlagsProvider;
  private final Provider configStateProvider;
  private final Provider connectionStateProvider;
  private final Provider taskRunnerProvider;

  @Override
  public final Object get() {
    // The state constructor takes config flags before the task runner. Keep this argument order in
    // step with KontikiResultState, not with this factory's constructor order.
    KontikiResultState kontikiResultState = new KontikiResultState(
            InjectionHelpers.skip(this.contextProvider),
            InjectionHelpers.skip(this.searchStateProvider),
            InjectionHelpers.skip(this.configStateProvider),
            InjectionHelpers.skip(this.connectionStateProvider),
            (GsaConfigFlags) this.configFlagsProvider.get(),
            (TaskRunnerUi) this.taskRunnerProvider.get()
    );
    return (KontikiResultState) Factories.scoped(this.module, kontikiResultState);
  }

  public KontikiResultStateFactory(ComponentScope module, Provider contextProvider,
                                   Provider searchStateProvider, Provider configStateProvider,
                                   Provider connectionStateProvider, Provider configFlagsProvider,
                                   Provider taskRunnerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchStateProvider = searchStateProvider;
    this.configStateProvider = configStateProvider;
    this.connectionStateProvider = connectionStateProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
