package com.google.android.apps.gsa.extradex.kontiki;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.KontikiResultState;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.protos.search.kontiki.results.ResultsRequest;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Kontiki result worker as the search service gets it: the "kontiki" feature comes from the
 * app's extra-dex registry, builds its worker from the service component, and a results request
 * that the state holds for the current query goes to the plug-in it names.
 */
@RunWith(RobolectricTestRunner.class)
public class KontikiResultWorkerTest {
    @Test
    public void featureBuildsWorkerAndRequestForMissingPluginEndsInError() throws Exception {
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) RuntimeEnvironment.getApplication())
                .createSearchServiceComponent(new SearchServiceModule(service));
        LegacySearchController controller = component.legacySearchController();
        // What the module worker does once the state asks for the "kontiki" module.
        Future feature = component.extraDexRegistry().getFeatureFuture(
                DynamicHostUtils.createJarHandle("kontiki", WorkerFactory.class));
        idle();
        ServiceWorker worker = ((WorkerFactory) feature.get(10, TimeUnit.SECONDS)).createWorker(component);
        controller.registerWorker("kontiki", worker);
        ModuleState modules = (ModuleState) component.stateEventBus().getState(ModuleState.class);
        modules.moduleStates.put("kontiki", 4);
        modules.notifyChanged();
        idle();

        // The server's data for the current query names a plug-in that is not installed.
        KontikiResultState state = component.kontikiResultState();
        SearchState search = component.queryState();
        Query query = Query.EMPTY.withQueryChars("flights to paris");
        search.currentQuery = query;
        search.notifyChanged();
        idle();
        ResultsRequest request = new ResultsRequest();
        request.pluginName = "flights";
        request.payload = new byte[] {1, 2, 3};
        state.resultData = request;
        state.stateFlags.clearAndSet(0L, 1L);
        state.notifyChanged();
        for (int i = 0; i < 50 && state.searchError == null; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            idle();
        }

        // The worker took the request (bit 1 gone), and the failed load became the query's error,
        // which ends "results initializing" (bit 2) without a result.
        assertFalse(state.stateFlags.isSet(1L));
        assertFalse(state.stateFlags.isSet(2L));
        assertNotNull(state.searchError);
        assertTrue(query.isSameAs(state.initializedQuery));
        assertNull(state.getResult());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
