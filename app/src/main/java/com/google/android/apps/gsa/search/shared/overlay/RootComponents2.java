/*
 * Acts only on the release of the back key. The host's listener gets the first say, and the search
 * is cancelled only when the overlay is dismissible.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.view.KeyEvent;
import android.view.View;

/** Back, before the IME sees it: the host first, else it closes the overlay's search. */
class RootComponents2 implements View.OnKeyListener {
    final SearchOverlayImpl overlay;

    RootComponents2(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back's ACTION_DOWN and all other keys return false and pass on, so one press acts only
        // once.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (overlay.overlayListener != null && overlay.overlayListener.onBackPressed(true)) {
            return true;
        }
        // A non-dismissible overlay leaves back unconsumed. Otherwise the result of cancelSearch
        // decides whether back is consumed.
        if (!overlay.dismissible) {
            return false;
        }
        return overlay.cancelSearch();
    }
}
