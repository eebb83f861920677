package com.google.android.apps.gsa.search.core.doodle;

import android.widget.ImageView;

import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;

/**
 * Shows the doodle in the header of the Now cards; its code comes with the doodle feature's
 * extra dex, which hands it out from DoodleFeature.addNowHeaderDoodleView.
 */
public interface DoodleController {
    void setDoodleView(ImageView view);

    void setCallback(NowClientCardsView.DoodleCallback callback);

    /** The top inset of the window, which the doodle keeps clear of. */
    void setTopInset(int topInset);

    void onShow();

    void onHide();
}
