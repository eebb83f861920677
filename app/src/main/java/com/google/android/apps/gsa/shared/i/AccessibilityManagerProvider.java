package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccessibilityManagerProvider implements Factory {

    private final Provider contextProvider;

    public AccessibilityManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looked up anew on every get(). getSystemService returns null when the service is
     * unavailable, and that null goes to Preconditions.checkNotNull unchanged.
     */
    @Override
    public final Object get() {
        AccessibilityManager provide = (AccessibilityManager) ((Context) contextProvider.get())
                .getSystemService("accessibility");
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
