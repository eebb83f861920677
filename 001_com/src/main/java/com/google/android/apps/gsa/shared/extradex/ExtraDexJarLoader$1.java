package com.google.android.apps.gsa.shared.extradex;

import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.common.base.Function;

/**
 * Maps a LoadedPlugin to the plugin object it carries. Any other input type throws
 * ClassCastException.
 */
class ExtraDexJarLoader$1 implements Function {
    final ExtraDexJarLoader loader;

    ExtraDexJarLoader$1(ExtraDexJarLoader extraDexJarLoader) {
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object apply(Object obj) {
        return ((LoadedPlugin) obj).plugin;
    }
}
