package com.google.android.apps.gsa.shared.ui;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/** Keys of the extra dex features that the UI loads. */
public final class UiDexes {
    /** The "uitools" jar (see ExtraDexTables), preloaded when the overlay is told to. */
    public static final ClassKey UI_TOOLS = DynamicHostUtils.createJarHandle("uitools", Object.class);

    private UiDexes() {
    }
}
