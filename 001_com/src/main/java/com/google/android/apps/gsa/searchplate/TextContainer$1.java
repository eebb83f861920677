package com.google.android.apps.gsa.searchplate;

import com.google.android.apps.gsa.searchplate.state.PlateSpanState;

/** Applies the new query once the query animation has faded out the old one. */
class TextContainer$1 implements Runnable {
    final TextContainer container;
    final PlateSpanState state;

    TextContainer$1(TextContainer container, PlateSpanState state) {
        this.container = container;
        this.state = state;
    }

    @Override
    public void run() {
        container.searchBox.applyState(state);
        container.endQueryAnimation();
    }
}
