/*
 * Builds a new KontikiResultState on every get(), so nothing is cached here. Each state dependency
 * gets its own DoubleCheck.lazy, so none is requested from its provider during construction and
 * each is fetched at most once per instance.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import javax.inject.Provider;

/**
 * Builds a KontikiResultState and passes it to MembersInjectors.injectMembers with the module. The state
 * dependencies go through DoubleCheck.lazy, while config flags and the task runner are
 * resolved on each get().
 */
public final class KontikiResultStateFactory implements Factory {
  private final MembersInjector module;
  private final Provider contextProvider;
  private final Provider searchStateProvider;
  private final Provider configFlagsProvider;
  private final Provider configStateProvider;
  private final Provider connectionStateProvider;
  private final Provider taskRunnerProvider;

  @Override
  public final Object get() {
    KontikiResultState kontikiResultState = new KontikiResultState(
            DoubleCheck.lazy(this.contextProvider),
            DoubleCheck.lazy(this.searchStateProvider),
            DoubleCheck.lazy(this.configStateProvider),
            DoubleCheck.lazy(this.connectionStateProvider),
            (GsaConfigFlags) this.configFlagsProvider.get(),
            (TaskRunnerUi) this.taskRunnerProvider.get()
    );
    // injectMembers runs on the finished instance, so members it fills are still unset inside the
    // constructor.
    return MembersInjectors.injectMembers(this.module, kontikiResultState);
  }

  /**
   * Argument order matches KontikiResultState's constructor. Swapping configStateProvider and
   * connectionStateProvider, both plain Providers, would still compile and fail only when the
   * state casts the lazily fetched values.
   */
  public KontikiResultStateFactory(MembersInjector module, Provider contextProvider,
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
