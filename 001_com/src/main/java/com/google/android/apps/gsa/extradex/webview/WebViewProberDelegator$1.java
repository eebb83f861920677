package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;

import java.util.concurrent.ExecutionException;

class WebViewProberDelegator$1 extends NamedUiRunnable {
   final WebViewProberDelegator outer;

   WebViewProberDelegator$1(WebViewProberDelegator outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public void run() {
      // Runs as a UI callback on pluginFuture from destroy, releasing the descriptor that
      // loadProber never released.
      try {
         ((LoadedPlugin)outer.pluginFuture.get()).descriptor.release();
      } catch (ExecutionException | InterruptedException e) {
         // A plugin that failed to load has nothing to release.
         (new Object[1])[0] = outer.pluginName;
      }
   }
}
