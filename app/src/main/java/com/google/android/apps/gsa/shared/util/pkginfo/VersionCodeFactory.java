/*
 * Reads versionCode from a provided PackageInfoWrapper; being an int, it is boxed to a non-null
 * Integer, so only a null wrapper or PackageInfo makes get throw.
 */
package com.google.android.apps.gsa.shared.util.pkginfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VersionCodeFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(
                ((PackageInfoWrapper) this.provider.get()).packageInfo.versionCode, "Cannot return null from a non-@Nullable @Provides method");
    }

    public VersionCodeFactory(Provider provider) {
        this.provider = provider;
    }
}
