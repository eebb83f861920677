package com.google.android.apps.gsa.location;

import android.location.LocationManager;

import com.google.android.apps.gsa.search.core.google.LocationSettings;

public final class PermissionCheckedLocationManagerFactory implements a.a.d_2 {
	private final d.a.a_2 locationManagerProvider;
	private final d.a.a_2 permissionCheckerProvider;

	@Override
	public final Object get() {
      // Builds a new manager on every get(). Unlike LocationOracleFactory, nothing here passes the
      // instance through a scope.
      return new PermissionCheckedLocationManager(
                (LocationManager) locationManagerProvider.get(),
				(LocationSettings) permissionCheckerProvider.get());
	}

	public PermissionCheckedLocationManagerFactory(d.a.a_2 locationManagerProvider, d.a.a_2 permissionCheckerProvider) {
		this.locationManagerProvider = locationManagerProvider;
		this.permissionCheckerProvider = permissionCheckerProvider;
	}
}
