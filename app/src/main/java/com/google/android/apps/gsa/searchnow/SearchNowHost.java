/*
 * Host the overlay can close, normally or silently, and whose window it adjusts.
 */
package com.google.android.apps.gsa.searchnow;

import android.view.Window;

public interface SearchNowHost {
    void finishHost();

    void finishHostSilently();

    Window getWindow();
}
