package com.google.android.remotesearch;

import android.os.Binder;

import com.google.android.apps.gsa.search.core.packages.PackageManagerWrapper;

/**
 * What a client that binds the remote search service holds: the service and the package manager
 * that tells the callers apart. The first commit names no transaction of it, so it answers none.
 */
class RemoteSearchBinder extends Binder {
    final RemoteSearchService service;
    final PackageManagerWrapper packageManager;

    RemoteSearchBinder(RemoteSearchService service, PackageManagerWrapper packageManager) {
        this.service = service;
        this.packageManager = packageManager;
    }
}
