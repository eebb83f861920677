/*
 * Finishes the load of the querybuilder plugin that SearchboxClientUi.onResponse starts. On
 * success it stores the plugin's descriptor on the owner and wraps it in a proxied SearchboxApi.
 * The plugin's UI elector then fills a DynamicUiComponents builder, and the result is installed
 * into the searchbox component.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import com.google.android.apps.gsa.searchbox.ui.DynamicUiComponents;
import com.google.android.apps.gsa.searchbox.ui.SearchboxUiEntryPoint;
import com.google.android.apps.gsa.shared.searchbox.api.SearchboxApi;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;

class ComponentLoadCallback extends NamedUiFutureCallback {

  final SearchboxClientUi owner;

  public ComponentLoadCallback(SearchboxClientUi owner) {
    super("VelourJarLoaderCallback");
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object result) {
    LoadedPlugin handle = (LoadedPlugin) result;
    // A result that arrives after the owner was cancelled is dropped, and queryBuilderLoaded stays
    // false.
    if (!this.owner.cancelled) {
      this.owner.velourComponent = handle.descriptor;
      this.owner.searchboxApi =
          (SearchboxApi) this.owner.apiFactory.create(
              new ApiProxyHandler(handle.descriptor));
      DynamicUiComponents.Builder builder = new DynamicUiComponents.Builder();
      ((SearchboxUiEntryPoint) handle.plugin)
          .createUiElector(this.owner.searchboxApi)
          .setElections(builder);
      this.owner.searchboxComponent.setComponents(builder.build());
      this.owner.queryBuilderLoaded = true;
    }
  }

  @Override
  public void onFailure(Throwable thrown) {
  }
}
