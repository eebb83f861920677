/*
 * Forwards every header scroll position to SearchPlatePresenter.maybeStartVoice as a non-sensor
 * trigger, where it must pass 25 dp to have any effect.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.shared.ui.ScrollListenerAdapter;

class ViewportListener extends ScrollListenerAdapter {
    final SearchPlatePresenter plate;

    ViewportListener(SearchPlatePresenter searchPlatePresenter) {
        this.plate = searchPlatePresenter;
    }

    @Override
    public final void onScrollChanged(int scrollY, int oldScrollY) {
        this.plate.maybeStartVoice(scrollY, false);
    }
}
