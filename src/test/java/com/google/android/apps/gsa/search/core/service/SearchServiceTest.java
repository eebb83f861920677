package com.google.android.apps.gsa.search.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.shared.search.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search service as the app starts it: the application builds its component, the in-process
 * client binds it, and a text query that the client commits reaches the service's search state.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {
    @Test
    public void clientBindsAndCommitsTextQueryToTheServiceStates() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));

        SearchServiceClient client = new SearchServiceClient(app, new NoOpSearchServiceUiCallback(),
                new ClientConfig(0L, "test"));
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isConnected());
        assertSame(service, client.getServiceContext());

        client.start(new Bundle(), 0);
        client.commitQuery(Query.EMPTY.withQueryChars("weather"));
        shadowOf(Looper.getMainLooper()).idle();

        SearchState searchState = (SearchState) service.stateManager.getState(SearchState.class);
        assertEquals("weather", searchState.committedQuery.queryString);
    }

    /**
     * The modules that the states ask for load through the app's ModuleWorker: a main-dex feature
     * (textsearch) and one of the mergedextradex jar (searchgraph) register their workers, while
     * nowservice, which the app holds no code for, fails alone (5) and the state bus goes on.
     */
    @Test
    public void committedQueryLoadsTheModulesItNeedsAndAFeatureWithoutCodeFailsAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        SearchServiceClient client = new SearchServiceClient(app, new NoOpSearchServiceUiCallback(),
                new ClientConfig(0L, "test"));
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        client.start(new Bundle(), 0);
        client.commitQuery(Query.EMPTY.withQueryChars("weather"));

        java.util.Map modules = service.legacySearchController.moduleState.moduleStates;
        for (int i = 0; i < 200 && !Integer.valueOf(4).equals(modules.get("searchgraph")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, modules.get("textsearch"));
        assertEquals(4, modules.get("searchgraph"));
        assertEquals(5, modules.get("nowservice"));
        assertNotNull(service.legacySearchController.getWorker("textsearch"));
        assertNotNull(service.legacySearchController.getWorker("searchgraph"));
    }
}
