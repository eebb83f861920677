package com.google.android.libraries.gsa.snapple.dynamic;

import android.view.View;

class SnappleView$1 implements View.OnClickListener {
    final SnappleView snappleView;

    SnappleView$1(SnappleView view) {
        this.snappleView = view;
    }

    @Override
    public void onClick(View view) {
        // Tapping the help card dismisses it with the slide-down animation.
        this.snappleView.hideHelpCard(true);
    }
}
