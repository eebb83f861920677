/*
 * Dagger factory that combines two injected providers, one for a PackageManager and one for a
 * package name, and looks up that package's PackageInfo through PackageUtils.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageInfoProvider implements Factory {

    /**
     * Supplies the PackageManager passed as the first argument to PackageUtils.getPackageInfo.
     */
    private final Provider packageManagerProvider;
    private final Provider packageNameProvider;

    public PackageInfoProvider(Provider packageManagerProvider, Provider packageNameProvider) {
        this.packageManagerProvider = packageManagerProvider;
        this.packageNameProvider = packageNameProvider;
    }

    /**
     * Both inputs are fetched fresh on each call. An unknown package name throws from PackageUtils
     * before any result reaches Preconditions.checkNotNull.
     */
    @Override
    public final Object get() {
        // The manager is fetched before the name; both casts are unchecked until run time, so a
        // wrongly bound provider fails here with ClassCastException.
        PackageManager pmgr = (PackageManager) packageManagerProvider.get();
        String name = (String) packageNameProvider.get();
        PackageInfo provide = PackageUtils.getPackageInfo(pmgr, name);
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
