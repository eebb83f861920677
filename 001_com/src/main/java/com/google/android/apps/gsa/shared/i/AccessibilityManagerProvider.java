package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class AccessibilityManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public AccessibilityManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looked up anew on every get(). getSystemService returns null when the service is
     * unavailable, and that null goes to k_2.b unchanged.
     */
    @Override
    public final Object get() {
        AccessibilityManager provide = (AccessibilityManager) ((Context) contextProvider.get())
                .getSystemService("accessibility");
        return (AccessibilityManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
