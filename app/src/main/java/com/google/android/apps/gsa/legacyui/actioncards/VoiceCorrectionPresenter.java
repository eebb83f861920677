package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;
import android.os.Bundle;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Registered as "voicecorrection": the front content while the user corrects a spoken query in
 * the plate. Active from restore to reset.
 */
public class VoiceCorrectionPresenter extends LegacyUiView {
    private final GsaConfigFlags configFlags;
    private final Context context;

    public VoiceCorrectionPresenter(VelvetMainContentView container, GsaConfigFlags configFlags,
            Context context) {
        super("voicecorrection", container);
        this.configFlags = configFlags;
        this.context = context;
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
