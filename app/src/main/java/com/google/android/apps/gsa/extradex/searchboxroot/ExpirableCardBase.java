/*
 * Plugin-load callback that, on success, takes the loaded SearchboxRootEntryPoint, lets its root
 * elector fill a DynamicRootComponents builder, and installs the built components on the owning
 * SearchboxWorkerImpl's searchbox components.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.searchbox.root.DynamicRootComponents;
import com.google.android.apps.gsa.searchbox.root.SearchboxRootEntryPoint;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;

class ExpirableCardBase extends NamedUiFutureCallback {

  final SearchboxWorkerImpl root;

  public ExpirableCardBase(SearchboxWorkerImpl rootComponents) {
    super("VelourJarLoaderCallback");
    root = rootComponents;
  }

  @Override
  public void onSuccess(Object loadedPlugin) {
    LoadedPlugin loadedEntryPoint = (LoadedPlugin) loadedPlugin;
    // The loaded components are only applied while the session is still started.
    if (root.sessionStarted) {
      DynamicRootComponents.Builder builder = new DynamicRootComponents.Builder();

      // The cast expects the loaded plugin to be a SearchboxRootEntryPoint; any other type throws
      // ClassCastException here.
      SearchboxRootEntryPoint entryPoint = (SearchboxRootEntryPoint) loadedEntryPoint.plugin;
      entryPoint.createRootElector().setElections(builder);
      this.root.searchboxComponents.setDynamicRootComponents(builder.build());
    }

  }

  @Override
  public void onFailure(Throwable t) {
    // Failures are ignored.
  }
}
