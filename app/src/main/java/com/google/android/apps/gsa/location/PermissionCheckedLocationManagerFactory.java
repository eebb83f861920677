/*
 * Dagger factory that supplies a PermissionCheckedLocationManager built from a LocationManager and
 * a LocationSettings, both fetched from their providers at each get() call rather than at
 * construction.
 */
package com.google.android.apps.gsa.location;

import android.location.LocationManager;

import com.google.android.apps.gsa.search.core.google.LocationSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionCheckedLocationManagerFactory implements Factory {
	private final Provider locationManagerProvider;
	/**
	 * Its value is cast to LocationSettings and becomes the manager's second constructor argument.
	 */
	private final Provider permissionCheckerProvider;

	@Override
	public final Object get() {
      // Builds a new manager on every get(). Unlike LocationOracleFactory, nothing here passes the
      // instance through a scope.
      return new PermissionCheckedLocationManager(
                (LocationManager) locationManagerProvider.get(),
				(LocationSettings) permissionCheckerProvider.get());
	}

	public PermissionCheckedLocationManagerFactory(Provider locationManagerProvider, Provider permissionCheckerProvider) {
		this.locationManagerProvider = locationManagerProvider;
		this.permissionCheckerProvider = permissionCheckerProvider;
	}
}
