package com.google.android.libraries.gsa.snapple.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnappleView$4 extends AnimatorListenerAdapter {
    final SnappleView snappleView;

    SnappleView$4(SnappleView view) {
        this.snappleView = view;
    }

    /**
     * Focus is reset only after the help card has finished sliding in.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        this.snappleView.mHelpCard.resetFocus();
    }
}
