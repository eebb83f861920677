/*
 * Checks that PermissionCheckedLocationManager, wrapping the system LocationManager and a
 * LocationSettingsImpl over the same application, withholds the last known network fix until a
 * location permission is granted, and then returns the exact fix the Robolectric shadow holds.
 */
package com.google.android.apps.gsa.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.apps.gsa.search.core.google.LocationSettingsImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckedLocationManagerTest {
    @Test
    public void givesTheLastKnownLocationOnlyWithALocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager system = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        PermissionCheckedLocationManager manager = new PermissionCheckedLocationManager(system, new LocationSettingsImpl(app));

        // Before any grant the wrapper returns null even though the shadow already has a fix;
        // granting coarse location alone is enough for the next call to return it.
        assertNull(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        assertEquals(fix, manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
    }
}
