package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.Factories;
import app.internal.Factory;
import app.internal.InjectionHelpers;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import inject.api.Provider;

/**
 * Config flags are resolved on each get(), while context, search state and permission checker go
 * through InjectionHelpers.skip. The new state is then scoped to the module.
 */
public final class MediaControlStateFactory implements Factory {
  private final ComponentScope module;
  private final Provider contextProvider;
  private final Provider configFlagsProvider;
  private final Provider searchStateProvider;
  private final Provider permissionCheckerProvider;

  @Override
  public final Object get() {
    MediaControlState mediaControlState = new MediaControlState(InjectionHelpers.skip(this.contextProvider), InjectionHelpers.skip(this.searchStateProvider), InjectionHelpers.skip(this.permissionCheckerProvider), (GsaConfigFlags) this.configFlagsProvider.get());
    return (MediaControlState) Factories.scoped(this.module, mediaControlState);
  }

  public MediaControlStateFactory(ComponentScope module, Provider contextProvider, Provider searchStateProvider, Provider permissionCheckerProvider, Provider configFlagsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchStateProvider = searchStateProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.configFlagsProvider = configFlagsProvider;
  }
}
