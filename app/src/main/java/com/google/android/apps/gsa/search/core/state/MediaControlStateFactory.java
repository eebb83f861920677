/*
 * Dagger factory that builds a new MediaControlState on each get() and returns it after member
 * injection. Each state's three lazy dependencies are resolved only on first read. The
 * GsaConfigFlags instance is fixed when the state is built.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import javax.inject.Provider;

/**
 * Config flags are resolved on each get(), while context, search state and permission checker go
 * through DoubleCheck.lazy. The new state is then scoped to the module.
 */
public final class MediaControlStateFactory implements Factory {
  private final MembersInjector module;
  private final Provider contextProvider;
  private final Provider configFlagsProvider;
  private final Provider searchStateProvider;
  private final Provider permissionCheckerProvider;

  @Override
  public final Object get() {
    // Arguments follow the MediaControlState constructor, which takes the permission checker
    // before the flags.
    MediaControlState mediaControlState = new MediaControlState(DoubleCheck.lazy(this.contextProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.permissionCheckerProvider), (GsaConfigFlags) this.configFlagsProvider.get());
    return MembersInjectors.injectMembers(this.module, mediaControlState);
  }

  /**
   * The parameter order differs from the field order but matches the argument order used in get().
   */
  public MediaControlStateFactory(MembersInjector module, Provider contextProvider, Provider searchStateProvider, Provider permissionCheckerProvider, Provider configFlagsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchStateProvider = searchStateProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.configFlagsProvider = configFlagsProvider;
  }
}
