/*
 * Relays each corpus bar change from the CorpusBarView to the SearchPlateBackgroundPresenter that
 * installed it, so the plate background is recomputed whenever the corpus bar changes.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.legacyui.CorpusBarCallback;

class CorpusBarListener implements CorpusBarCallback {
    final SearchPlateBackgroundPresenter presenter;

    CorpusBarListener(SearchPlateBackgroundPresenter searchPlateBackgroundPresenter) {
        this.presenter = searchPlateBackgroundPresenter;
    }

    @Override
    public final void onCorpusBarChanged() {
        this.presenter.updatePlateState();
    }
}
