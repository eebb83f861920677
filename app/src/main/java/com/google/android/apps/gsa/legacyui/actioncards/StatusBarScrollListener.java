/*
 * Fades the status bar from the results tint toward the normal color as the header scrolls; it
 * always stores scrollY on the owner but writes a color only in RESULTS, without suppression or
 * lock.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.annotation.TargetApi;

import com.google.android.apps.gsa.shared.ui.ScrollListenerAdapter;

@TargetApi(21)
class StatusBarScrollListener extends ScrollListenerAdapter {
    final StatusBarPresenter owner;

    StatusBarScrollListener(StatusBarPresenter statusBarPresenter) {
        this.owner = statusBarPresenter;
    }

    @Override
    public final void onScrollChanged(int scrollY, int oldScrollY) {
        this.owner.scrollY = scrollY;
        float logoHeight = (float) this.owner.layoutInfo.ensureLogoHeader().getHeaderHeight();
        if (!this.owner.suppressTint && this.owner.plateState == SearchViewState.RESULTS && !this.owner.colorLocked) {
            // E.g. scrollY 50 under a 200 px header gives fraction 0.25, a quarter of the way to
            // the normal color; at or beyond the header height no color is written.
            float fraction = ((float) scrollY) / logoHeight;
            if (((float) scrollY) < logoHeight) {
                this.owner.window.setStatusBarColor(((Integer) this.owner.colorEvaluator.evaluate(fraction, Integer.valueOf(this.owner.resultsStatusBarColor), Integer.valueOf(this.owner.normalStatusBarColor))).intValue());
            }
        }
    }
}
