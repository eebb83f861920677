package com.google.android.apps.gsa.shared.i;

import android.app.DownloadManager;
import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class DownloadManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public DownloadManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "download" service on every call; a null from getSystemService is passed on
     * unchanged.
     */
    @Override
    public final Object get() {
        DownloadManager provide = ((DownloadManager) ((Context) contextProvider.get())
                .getSystemService("download"));
        return (DownloadManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
