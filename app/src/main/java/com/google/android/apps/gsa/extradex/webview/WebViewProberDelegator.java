/*
 * WebViewProber that forwards health checks either to a built-in WebViewProberImpl or to a prober
 * loaded from a plugin; flag 1186 chooses between them. The plugin named by flag 1241 is loaded on
 * the first check that needs it, and checkHealth returns null until its future completes. After
 * loading, the plugin prober is cached in prober and reused, and lastProber keeps the most recent
 * choice for dump. destroy tears down whichever probers and API bindings exist and removes the
 * listener added in the constructor.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.view.View;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.webview.WebViewStats;
import com.google.android.apps.gsa.search.core.webview.api.WebViewProber;
import com.google.android.apps.gsa.search.core.webview.api.WebViewProberApi;
import com.google.android.apps.gsa.search.core.webview.api.WebViewProberEntryPoint;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public class WebViewProberDelegator extends WebViewProber {
   private WebViewProber defaultProber;
   private final Context context;

   private WebViewProber prober;
   private WebViewProberApi proberApi;
   private final VelourManager pluginManager;
   private final GsaConfigFlags flags;
   private final TaskRunner runner;
   final String pluginName;
   ListenableFuture pluginFuture;
   private PluginListenerDelegate pluginListener;
   private final ApiProxyFactory apiFactory;
   private boolean forceReload = false;
   private WebViewProber lastProber;

   public WebViewProberDelegator(VelourManager pluginManager, Context context, GsaConfigFlags flags, TaskRunner runner, ApiProxyFactory apiFactory) {
      this.context = context;
      this.flags = flags;
      this.runner = runner;
      this.pluginManager = pluginManager;
      this.apiFactory = apiFactory;
      this.pluginName = this.flags.getString(1241);
      this.pluginListener = new PluginListenerDelegate(this);
      pluginManager.addListener(pluginName, pluginListener);
      this.defaultProber = new WebViewProberImpl(this.context, runner, flags);
   }

   @Override
   public ListenableFuture checkHealth(View view, WebViewStats stats, Query query) {
      // With flag 1186 off, the default prober is used every time. With it on and prober cached,
      // the cached prober is used. With it on and nothing loaded yet, the result of loadProber is
      // used, and that can be null.
      WebViewProber selected;
      if (!this.flags.getBoolean(1186)) {
         selected = this.defaultProber;
      } else if (!this.forceReload && this.prober != null) {
         selected = this.prober;
      } else {
         this.forceReload = false;
         selected = this.loadProber();
      }

      ListenableFuture future;
      if (selected != null) {
         this.lastProber = selected;
         future = selected.checkHealth(view, stats, query);
      } else {
         // With no prober ready, the caller gets null and lastProber keeps its earlier value.
         future = null;
      }

      return future;
   }

   @Override
   public void dump(Dumper dumper) {
      if (this.lastProber != null) {
         this.lastProber.dump(dumper);
      }

   }

   /**
    * Starts the plugin load only when no future exists yet and returns null while the load is
    * pending. A finished future gives the loaded plugin, whose entry point builds the prober
    * around an API proxy.
    */
   private final WebViewProber loadProber() {
      if (this.pluginFuture == null) {
         this.prober = null;
         this.pluginFuture = this.pluginManager.getPluginLoader().load(WebViewProberEntryPoint.class, this.pluginName);
      }

      WebViewProber result;
      if (this.pluginFuture != null && !this.pluginFuture.isDone()) {
         result = null;
      } else {
         LoadedPlugin loadedPlugin = null;

         try {
            loadedPlugin = (LoadedPlugin)this.pluginFuture.get();
         } catch (ExecutionException | InterruptedException e) {
            Logger2.logThrowable("WebViewProberDelegator", e, "Failed Loading plugin %s", new Object[]{this.pluginName});
            return null;
         }

         WebViewProberEntryPoint entryPoint = (WebViewProberEntryPoint)loadedPlugin.plugin;
         FeatureHandle descriptor = loadedPlugin.descriptor;
         this.proberApi = (WebViewProberApi)this.apiFactory.create(new ApiProxyHandler(descriptor));
         // The descriptor is released only after the proxy handler has been created from it.
         descriptor.release();
         this.prober = entryPoint.createWebViewProber(this.proberApi);
         result = this.prober;
      }

      return result;
   }

   @Override
   public void destroy() {
      if (this.prober != null) {
         this.prober.destroy();
      }

      if (this.proberApi != null) {
         this.proberApi.getBinding().destroy();
      }

      // If a load was started but never became a prober, the runner releases the plugin's
      // descriptor on the UI side once the future completes.
      if (this.prober == null && this.pluginFuture != null) {
         this.runner.addUiListener(this.pluginFuture, new ReleaseDescriptorRunnable(this, "destroy"));
      }

      // The default prober is destroyed in every case, because the constructor always creates one.
      this.defaultProber.destroy();
      this.pluginManager.removeListener(this.pluginListener);
   }

  static class ReleaseDescriptorRunnable extends NamedUiRunnable {
     final WebViewProberDelegator outer;

     ReleaseDescriptorRunnable(WebViewProberDelegator outer, String name) {
        super(name);
        this.outer = outer;
     }

     @Override
     public void run() {
        try {
           ((LoadedPlugin)outer.pluginFuture.get()).descriptor.release();
        } catch (ExecutionException | InterruptedException e) {
           // A plugin that failed to load has nothing to release.
           (new Object[1])[0] = outer.pluginName;
        }
     }
  }
}
