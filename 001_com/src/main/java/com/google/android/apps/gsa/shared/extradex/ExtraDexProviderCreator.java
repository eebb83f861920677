package com.google.android.apps.gsa.shared.extradex;

import android.content.ContentProvider;

import com.google.android.libraries.velour.ProviderPlugin;

/**
 * Factory for ProviderPlugin instances. Each call receives a String and the host ContentProvider.
 */
public interface ExtraDexProviderCreator {
    ProviderPlugin createProvider(String str, ContentProvider contentProvider);
}
