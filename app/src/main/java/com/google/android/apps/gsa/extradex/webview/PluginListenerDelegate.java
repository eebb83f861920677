/*
 * Plugin listener that holds its WebViewProberDelegator; the delegator registers it at
 * construction and removes it in destroy.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.velour.PluginListener;

class PluginListenerDelegate implements PluginListener {
   final WebViewProberDelegator delegator;

   PluginListenerDelegate(WebViewProberDelegator delegator) {
      this.delegator = delegator;
   }

}
