/*
 * Logo callback that returns the owner's header to state 0 on each logo event when a doodle is
 * present, and does nothing otherwise.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.searchplate.LogoCallback;

class LogoInteractionListener implements LogoCallback {
    final LogoHeaderPresenter owner;

    LogoInteractionListener(LogoHeaderPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onLogoEvent() {
        if (this.owner.hasDoodle) {
            this.owner.logoHeader.setState(0, false);
        }
    }
}
