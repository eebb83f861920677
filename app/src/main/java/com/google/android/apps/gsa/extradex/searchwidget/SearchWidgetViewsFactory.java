/*
 * A Dagger factory that creates a new SearchWidgetViews on every get() call. It passes the value
 * from rendererProvider as the hint controller, then the flags and the widget version.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchWidgetViewsFactory implements Factory {
    private final Provider flagsProvider;
    private final Provider rendererProvider;
    private final Provider versionProvider;

    @Override
    public final Object get() {
        // The providers are cast without checks. A null from versionProvider throws
        // NullPointerException when it is unboxed.
        return new SearchWidgetViews((HintController) this.rendererProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), ((Integer) this.versionProvider.get()).intValue());
    }

    public SearchWidgetViewsFactory(Provider rendererProvider, Provider flagsProvider, Provider versionProvider) {
        this.rendererProvider = rendererProvider;
        this.flagsProvider = flagsProvider;
        this.versionProvider = versionProvider;
    }
}
