/*
 * Loads the phenotype worker the way the search service does, through the extra-dex registry's
 * feature future for the "phenotype" jar handle, and checks that a stored registration is undone
 * while phenotype is off. The component comes from the Robolectric application acting as the
 * service's component factory, and the worker shares that component's PhenotypeState.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phenotype commit worker, as the search service loads it from the phenotype entry point. */
@RunWith(RobolectricTestRunner.class)
public class PhenotypeEntryPointTest {
    @Test
    public void anEarlierRegistrationIsUndoneWhilePhenotypeIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the service so its module can be built; the application must
        // implement SearchService.ComponentFactory for the cast below to succeed.
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // Stored before the worker and the state are read, so the state sees a registration while
        // no phenotype level is set.
        component.preferencesWrapper().edit().putBoolean("is_registered_to_phenotype", true).commit();

        // get() blocks until the feature future resolves to a WorkerFactory.
        ServiceWorker worker = ((WorkerFactory) component.extraDexRegistry()
                .getFeatureFuture(DynamicHostUtils.createJarHandle("phenotype", WorkerFactory.class)).get())
                .createWorker(component);

        PhenotypeState state = component.phenotypeState();
        assertTrue(state.registrationChangePending);
        assertFalse(state.shouldBeRegistered);
        // The next phenotype event takes the request and schedules the unregistration once.
        worker.onStateChanged(new StateEvent(268435456L));
        assertFalse(state.registrationChangePending);
    }
}
