/*
 * Ties the cards panel to the search plate. Hiding the panel hides the suggestion bar and the
 * keyboard. Scrolling brings both back while the scroll position is above the plate's bottom edge
 * plus margin.
 */
package com.google.android.apps.gsa.searchnow;

import com.google.android.apps.gsa.shared.ui.PanelListener;
import com.google.common.util.concurrent.ListenableFuture;

class PanelCallback implements PanelListener {
    final SearchNowOverlay owner;

    PanelCallback(SearchNowOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onPanelShown() {
    }

    @Override
    public final void onPanelHidden() {
        if(this.owner.suggestionBar != null) {
            this.owner.suggestionBar.hide(0, 4);
        }

        this.owner.searchOverlay.toggleKeyboard(false);
    }

    @Override
    public final void onPanelScroll(ListenableFuture q) {
        // Example: with a plate offset of 200, scrollY 150 shows the bar and keyboard, while 250
        // leaves them as they are.
        if(this.owner.scrollContainer.getScrollY() < ((Integer)this.owner.topOffsetSupplier.get()).intValue()) {
            if(this.owner.suggestionBar != null) {
                this.owner.suggestionBar.show();
            }

            this.owner.searchOverlay.toggleKeyboard(true);
        }

    }
}
