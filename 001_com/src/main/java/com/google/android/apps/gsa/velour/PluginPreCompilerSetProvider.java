package com.google.android.apps.gsa.velour;

import java.util.Collections;

public final class PluginPreCompilerSetProvider implements a.a.d_2 {
    private final d.a.a_2 preCompilerProvider;

    @Override
    public final Object get() {
        // Wraps the PluginPreCompiler in a one-element immutable set, newly built on each get().
        return Collections.singleton((PluginPreCompiler) this.preCompilerProvider.get());
    }

    public PluginPreCompilerSetProvider(d.a.a_2 preCompilerProvider) {
        this.preCompilerProvider = preCompilerProvider;
    }
}
