/*
 * Joins the native hybrid UI, its results, IPA search, canvas worker, JavaScript object and
 * WebView prober APIs into one Component, and gives it a default binding that tears the runtime
 * down.
 */
package com.google.android.apps.gsa.search.core.service.api;

import com.google.android.apps.gsa.search.api.NativeHybridUiApi;
import com.google.android.apps.gsa.search.api.NativeHybridUiResultApi;
import com.google.android.apps.gsa.search.calypso.ipa.IpaSearchApi;
import com.google.android.apps.gsa.search.component.Component;
import com.google.android.apps.gsa.search.core.nativesrpui.worker.api.CanvasWorkerApi;
import com.google.android.apps.gsa.search.core.webview.api.JavascriptObjectApi;
import com.google.android.apps.gsa.search.core.webview.api.WebViewProberApi;

public interface HybridUiService extends Component, NativeHybridUiApi, NativeHybridUiResultApi, IpaSearchApi, CanvasWorkerApi, JavascriptObjectApi, WebViewProberApi {
    /** When the plug-in lets go, what its runtime holds (task runners, engines…) is torn down. */
    @Override
    default com.google.android.libraries.velour.api.Destroyable getBinding() {
        // The method reference evaluates velourRuntime() when getBinding runs, so a null runtime
        // throws here and a later call on the binding reaches that same runtime.
        return velourRuntime()::destroyAll;
    }
}
