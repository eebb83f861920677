package com.google.android.apps.gsa.search.api;

import android.view.View;

/**
 * A native result that a Kontiki plug-in built for a query: the worker shows it (getting its
 * view), hides it, and destroys it when the result is replaced. The plug-in that the app loads
 * hands it in.
 */
public interface NativeHybridUiResult {
    View show();

    void hide();

    void onDestroy();
}
