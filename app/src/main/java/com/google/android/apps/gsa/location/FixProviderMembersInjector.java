/*
 * Fills a FixProvider's permissionChecker field from the provider given at construction.
 * injectMembers casts the instance to FixProvider and the provider's value to PermissionChecker,
 * so either being another type throws ClassCastException.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Sets the permission checker that a FixProvider's location calls check with. */
public final class FixProviderMembersInjector implements MembersInjector {
    private final Provider permissionCheckerProvider;

    public FixProviderMembersInjector(Provider permissionCheckerProvider) {
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A null instance fails here, before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((FixProvider) instance).permissionChecker = (PermissionChecker) this.permissionCheckerProvider.get();
    }
}
