/*
 * Builds a new PackageInfoWrapper on every get call around whatever the provider returns; a null
 * PackageInfo is wrapped rather than rejected.
 */
package com.google.android.apps.gsa.shared.util.pkginfo;

import android.content.pm.PackageInfo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PackageInfoWrapperFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        return new PackageInfoWrapper(
                (PackageInfo) this.provider.get());
    }

    public PackageInfoWrapperFactory(Provider provider) {
        this.provider = provider;
    }
}
