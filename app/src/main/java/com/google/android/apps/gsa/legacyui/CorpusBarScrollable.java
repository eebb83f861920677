package com.google.android.apps.gsa.legacyui;

import com.google.android.apps.gsa.shared.ui.ScrollingViewHider;

/** Lets the activity's hider move the corpus bar; the bar tells its callback of each move. */
final class CorpusBarScrollable implements ScrollingViewHider.Target {
    private final CorpusBarView bar;

    CorpusBarScrollable(CorpusBarView bar) {
        this.bar = bar;
    }

    @Override
    public int getHeight() {
        return bar.getHeight();
    }

    @Override
    public void setOffset(float offset) {
        bar.setTranslationY(offset);
    }
}
