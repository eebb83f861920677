/*
 * Supplies the provider's value as a String, throwing a NullPointerException with a fixed message
 * when it is null; a non-String value fails the cast first.
 */
package com.google.android.apps.gsa.shared.util.pkginfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NonNullStringFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(
                (String) this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NonNullStringFactory(Provider provider) {
        this.provider = provider;
    }
}
