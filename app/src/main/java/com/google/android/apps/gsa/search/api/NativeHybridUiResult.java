package com.google.android.apps.gsa.search.api;

import android.view.View;

/**
 * A native result that a Kontiki plug-in built for a query: the worker shows it (getting its
 * view), hides it, and destroys it when the result is replaced. The plug-in that the app loads
 * hands it in.
 */
public interface NativeHybridUiResult {
    View show();

    /** Shows the result through the result API, for plug-ins that need it to build the view. */
    View show(NativeHybridUiResultApi resultApi);

    void hide();

    void onDestroy();
}
