/*
 * Checks the RemoteSearchService lifecycle under Robolectric, whose application is a
 * CoreComponentHolder. Creating the service takes the config flags and core components from the
 * app, binding returns a binder that points back to the service and opens a connection, and
 * unbinding returns false and clears the current callback. getTextSearchParams reads only the
 * bundle nested under TEXT_SEARCH_PARAMS.
 */
package com.google.android.remotesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.apps.gsa.injection.CoreComponentHolder;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote search service as a remote client binds it, over the app's objects. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSearchServiceTest {

    @Test
    public void aBindConnectsASearchClientOverTheAppsObjects() {
        // create() runs onCreate, which is where the service takes the app's objects.
        RemoteSearchService service = Robolectric.buildService(RemoteSearchService.class).create().get();
        CoreComponentHolder app = (CoreComponentHolder) RuntimeEnvironment.getApplication();
        assertSame(app.getCoreComponent().gsaConfigFlags(), service.configFlags);
        assertNotNull(service.coreComponents);

        // The binder is a RemoteSearchBinder tied to this service, and the client config id is
        // "clockwork".
        IBinder binder = service.onBind(new Intent());
        assertSame(service, ((RemoteSearchBinder) binder).service);
        assertNotNull(service.connection);
        assertEquals("clockwork", service.clientConfig.clientId);
        assertFalse(service.onUnbind(new Intent()));
        assertNull(service.currentCallback);
    }

    @Test
    public void textSearchParamsComeFromTheNestedBundle() {
        RemoteSearchService service = new RemoteSearchService();
        // With no nested params bundle the result is null, not an empty map.
        assertNull(service.getTextSearchParams(new Bundle()));
        Bundle params = new Bundle();
        params.putString("q", "weather");
        // An int value keeps its key in the map but comes back as null, since only strings are
        // read.
        params.putInt("n", 3);
        Bundle payload = new Bundle();
        payload.putBundle(RemoteSearchService.TEXT_SEARCH_PARAMS, params);
        Map<String, String> map = service.getTextSearchParams(payload);
        assertEquals("weather", map.get("q"));
        assertTrue(map.containsKey("n"));
        assertNull(map.get("n"));
    }
}
