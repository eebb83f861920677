package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Registered as "results": the back content while results show (the web view or native results
 * that the activity attaches sit in its container). Active from restore to reset.
 */
public class ResultsPresenter extends LegacyUiView {
    private final GsaConfigFlags configFlags;

    public ResultsPresenter(VelvetMainContentView container, GsaConfigFlags configFlags) {
        super("results", container);
        this.configFlags = configFlags;
    }

    @Override
    protected final void onRestore(Bundle state) {
        setActive(true);
    }

    @Override
    protected final void onReset() {
        setActive(false);
    }
}
