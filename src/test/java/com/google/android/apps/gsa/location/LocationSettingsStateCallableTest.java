/*
 * Tests two callables built on a FixProvider whose permission checker reads the Robolectric
 * application's granted permissions. The settings-state callable returns a cy message, and the
 * request-updates callable returns a Play services Status. Each test grants permissions or writes
 * the secure location mode before calling, so the result reflects that setup.
 */
package com.google.android.apps.gsa.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;
import com.google.common.e.a.cy;
import com.google.common.e.a.dg;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationSettingsStateCallableTest {
    /**
     * Builds the provider with null collaborators and then sets its permissionChecker field
     * directly, so only the permission answers come from the test; both tests share this setup.
     */
    private FixProvider newProvider(Application app) {
        FixProvider provider = new FixProvider(app, null, null, null);
        provider.permissionChecker = new PermissionChecker(app);
        return provider;
    }

    @Test
    public void deviceStatusRecordsPermissionsAndModeAndSkipsRadiosWithoutFineLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Battery-saving mode gives the mode field a known value to compare, both on the returned
        // state and after the byte round trip.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");

        // Only coarse location is granted, so the test expects hQI set, hQH clear, and both hQK
        // and hQL clear, as the test's name says radios are skipped without fine location.
        cy state = (cy) new LocationSettingsStateCallable(newProvider(app)).call();

        assertTrue(state.hQI);
        assertFalse(state.hQH);
        assertEquals(Settings.Secure.LOCATION_MODE_BATTERY_SAVING, state.hQJ);
        assertFalse(state.hQK);
        assertFalse(state.hQL);
        // The status travels inside the logged event and reads back the same.
        dg event = new dg();
        event.hTq = state;
        // Serializes the wrapping event with MessageNano and parses it back; comparing UN as well
        // as the flags checks that the nested state survives the round trip.
        cy decoded = dg.parseFrom(MessageNano.toByteArray(event)).hTq;
        assertTrue(decoded.hQI);
        assertFalse(decoded.hQH);
        assertEquals(Settings.Secure.LOCATION_MODE_BATTERY_SAVING, decoded.hQJ);
        assertEquals(state.UN, decoded.UN);
    }

    @Test
    public void requestsAreRefusedWithoutAnyLocationPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FixProvider provider = newProvider(app);

        // No permission is granted here, so the request is refused by the callable.
        com.google.android.gms.common.api.Status status =
                (com.google.android.gms.common.api.Status) new RequestUpdatesCallable(provider,
                        new com.google.android.gms.location.LocationRequest(), null, 42L).call();

        assertEquals(16, status.fZy);
        // The provider's lastRequestTime staying at 0L shows that the refused request recorded no
        // request time.
        assertEquals(0L, provider.lastRequestTime.get());
    }
}
