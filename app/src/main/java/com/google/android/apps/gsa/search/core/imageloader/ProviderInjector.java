/*
 * Declares a single hook for injecting dependencies into a NetworkImageLoaderContentProvider.
 */
package com.google.android.apps.gsa.search.core.imageloader;

public interface ProviderInjector {
    void inject(NetworkImageLoaderContentProvider networkImageLoaderContentProvider);
}
