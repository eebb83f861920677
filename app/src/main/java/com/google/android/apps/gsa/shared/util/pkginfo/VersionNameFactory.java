/*
 * Reads versionName from a provided PackageInfoWrapper and throws a NullPointerException with a
 * fixed message when that name is null, or earlier when the wrapper or its PackageInfo is null.
 */
package com.google.android.apps.gsa.shared.util.pkginfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VersionNameFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(
                ((PackageInfoWrapper) this.provider.get()).packageInfo.versionName, "Cannot return null from a non-@Nullable @Provides method");
    }

    public VersionNameFactory(Provider provider) {
        this.provider = provider;
    }
}
