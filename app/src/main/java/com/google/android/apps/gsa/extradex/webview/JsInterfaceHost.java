/*
 * Exposes a list of objects to the results WebView's pages as JavaScript interfaces. install walks
 * the list once and names each object either by GsaJsInterface's fixed name or by its class's
 * simple name. The installed flag turns any later call into a no-op.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.SharedPreferences;
import android.webkit.WebView;

import com.google.android.apps.gsa.search.core.config.SearchSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.List;

/** Adds the app's JavaScript interfaces to the results WebView, each under the name pages use. */
public class JsInterfaceHost {
    final WebView webView;
    final SearchSettings searchSettings;
    final SharedPreferences preferences;
    final List jsInterfaces;
    final Object coreServices;
    final TaskRunner taskRunner;
    /**
     * Set before the loop runs, so a second install call returns at once.
     */
    private boolean installed;

    public JsInterfaceHost(WebView webView, SearchSettings searchSettings, SharedPreferences preferences,
            List jsInterfaces, Object coreServices, TaskRunner taskRunner) {
        this.webView = webView;
        this.searchSettings = searchSettings;
        this.preferences = preferences;
        this.jsInterfaces = jsInterfaces;
        this.coreServices = coreServices;
        this.taskRunner = taskRunner;
    }

    /** Adds each interface once; a later call does nothing. */
    public void install() {
        if (this.installed) {
            return;
        }
        this.installed = true;
        for (Object jsInterface : this.jsInterfaces) {
            // An object of class Foo that is not a GsaJsInterface appears to pages as window.Foo.
            String name = jsInterface instanceof GsaJsInterface ? GsaJsInterface.JS_NAME : jsInterface.getClass().getSimpleName();
            this.webView.addJavascriptInterface(jsInterface, name);
        }
    }
}
