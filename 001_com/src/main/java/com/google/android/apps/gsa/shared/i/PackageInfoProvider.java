package com.google.android.apps.gsa.shared.i;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class PackageInfoProvider implements d_2 {

    private final a_2 packageManagerProvider;
    private final a_2 packageNameProvider;

    public PackageInfoProvider(a_2 packageManagerProvider, a_2 packageNameProvider) {
        this.packageManagerProvider = packageManagerProvider;
        this.packageNameProvider = packageNameProvider;
    }

    /**
     * Both inputs are fetched fresh on each call. An unknown package name throws from PackageUtils
     * before any result reaches k_2.b.
     */
    @Override
    public final Object get() {
        PackageManager pmgr = (PackageManager) packageManagerProvider.get();
        String name = (String) packageNameProvider.get();
        PackageInfo provide = PackageUtils.getPackageInfo(pmgr, name);
        return (PackageInfo) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
