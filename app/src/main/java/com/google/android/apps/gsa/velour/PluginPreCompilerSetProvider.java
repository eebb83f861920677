/*
 * Dagger factory that returns a one-element immutable set from Collections.singleton, holding the
 * PluginPreCompiler obtained from its provider on each get call.
 */
package com.google.android.apps.gsa.velour;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PluginPreCompilerSetProvider implements Factory {
    private final Provider preCompilerProvider;

    @Override
    public final Object get() {
        return Collections.singleton((PluginPreCompiler) this.preCompilerProvider.get());
    }

    public PluginPreCompilerSetProvider(Provider preCompilerProvider) {
        this.preCompilerProvider = preCompilerProvider;
    }
}
