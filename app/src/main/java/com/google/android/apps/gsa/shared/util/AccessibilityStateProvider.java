/*
 * Builds a new AccessibilityState around the manager from its provider on each get call, casting
 * whatever that provider returns to AccessibilityManager.
 */
package com.google.android.apps.gsa.shared.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the AccessibilityState; the app graph holds it scoped.
 */
public final class AccessibilityStateProvider implements Factory {
    private final Provider accessibilityManagerProvider;

    public AccessibilityStateProvider(Provider accessibilityManagerProvider) {
        this.accessibilityManagerProvider = accessibilityManagerProvider;
    }

    @Override
    public final Object get() {
        // The check cannot fail on a freshly built object; a null manager is still accepted and
        // makes isAccessibilityEnabled return false.
        return Preconditions.checkNotNull(new AccessibilityState((android.view.accessibility.AccessibilityManager) this.accessibilityManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
