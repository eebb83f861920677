/*
 * Interface for building a JavaScript object for a given id and API handle; objects may override
 * onDestroy, which does nothing by default.
 */
package com.google.android.apps.gsa.search.core.webview.api;

public interface JavascriptEntryPoint {

    public static abstract class JavascriptObject {
        public void onDestroy() {}
    }

    JavascriptObject createObject(String id, JavascriptObjectApi api);
}
