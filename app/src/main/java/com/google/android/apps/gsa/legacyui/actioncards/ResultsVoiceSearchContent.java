/*
 * Legacy UI view named "resultsvoicesearch" that becomes active whenever its state is restored and
 * inactive whenever it is reset.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;

public class ResultsVoiceSearchContent extends LegacyUiView {
    public ResultsVoiceSearchContent(VelvetMainContentView container) {
        super("resultsvoicesearch", container);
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
