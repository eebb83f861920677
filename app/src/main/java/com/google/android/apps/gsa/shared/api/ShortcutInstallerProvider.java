/*
 * A Dagger factory whose get() builds a new ShortcutInstaller on every call, so each call hands
 * back a distinct instance.
 */
package com.google.android.apps.gsa.shared.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the app's ShortcutInstaller; the app graph holds it scoped, so one instance serves every caller.
 */
public final class ShortcutInstallerProvider implements Factory {
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;
    private final Provider packageManagerProvider;
    private final Provider storageProvider;

    /**
     * Only stores the four providers; none of them is called when the factory is built.
     */
    public ShortcutInstallerProvider(Provider contextProvider, Provider taskRunnerProvider, Provider packageManagerProvider, Provider storageProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // Preconditions throws NullPointerException with this message on null, but a new
        // expression never yields null, so get() always returns the new instance.
        return Preconditions.checkNotNull(new ShortcutInstaller(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
