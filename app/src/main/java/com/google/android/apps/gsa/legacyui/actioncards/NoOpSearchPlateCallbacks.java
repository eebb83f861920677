/*
 * Default LogoStateHost answers: default state 6, no layout or hint updates, no override state,
 * and every state supported. Only isStateSupported is not final, so subclasses such as
 * LogoTouchFilter can narrow it.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.searchplate.LogoStateHost;

public class NoOpSearchPlateCallbacks implements LogoStateHost {
    @Override
    public final int getDefaultState() {
        return 6;
    }

    @Override
    public final boolean shouldUpdateLayout() {
        return false;
    }

    @Override
    public final boolean shouldUpdateHint() {
        return false;
    }

    @Override
    public boolean isStateSupported(int state) {
        return true;
    }

    @Override
    public final boolean hasOverrideState() {
        return false;
    }
}
