package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import a.a.k_2;

import com.google.android.apps.gsa.search.core.settings.SearchSettings;

/**
 * Supplies the search settings' enabled flag, read again from the settings provider on every get
 * call.
 */
public final class FlagProviderFactory implements a.a.d_2 {
    private final d.a.a_2 settingsProvider;

    @Override
    public final Object get() {
        SearchSettings settings = (SearchSettings) this.settingsProvider.get();
        return (Boolean) k_2.b(settings.isEnabled(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public FlagProviderFactory(d.a.a_2 settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static a.a.d_2 create(d.a.a_2 settingsProvider) {
        return new FlagProviderFactory(settingsProvider);
    }
}
