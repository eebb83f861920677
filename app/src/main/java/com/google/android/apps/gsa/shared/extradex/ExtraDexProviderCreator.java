package com.google.android.apps.gsa.shared.extradex;

import android.content.ContentProvider;

import com.google.android.libraries.velour.DynamicProvider;

/**
 * Factory for DynamicProvider instances. Each call receives a String and the host ContentProvider.
 */
public interface ExtraDexProviderCreator {
    DynamicProvider createProvider(String str, ContentProvider contentProvider);
}
