/*
 * Search plate callbacks that accept every logo state except 4 and keep the other
 * NoOpSearchPlateCallbacks answers.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

class LogoTouchFilter extends NoOpSearchPlateCallbacks {
    final LogoHeaderPresenter owner;

    LogoTouchFilter(LogoHeaderPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isStateSupported(int mode) {
        return mode != 4;
    }
}
