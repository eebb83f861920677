/*
 * Dagger factory that fetches the "download" system service from the injected Context on every
 * get(). checkNotNull throws NullPointerException instead of returning a null DownloadManager.
 */
package com.google.android.apps.gsa.shared.i;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DownloadManagerProvider implements Factory {

    private final Provider contextProvider;

    public DownloadManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        DownloadManager provide = ((DownloadManager) ((Context) contextProvider.get())
                .getSystemService("download"));
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
