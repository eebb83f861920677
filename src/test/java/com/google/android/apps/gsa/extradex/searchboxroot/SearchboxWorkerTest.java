package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.config.SearchboxSuggestConfig;
import com.google.common.e.a.ce;
import com.google.common.e.a.es;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import searchserver.SearchServer;

/**
 * The searchbox worker that the search service loads from the searchboxroot entry point, once a
 * client with a search box attaches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchboxWorkerTest {
    /** The client that attaches to the service with a search box. */
    private static final class Client extends NoOpSearchServiceUiCallback {
        final List<Integer> events = new ArrayList<>();
        Bundle suggestConfig;
        final List<Response> responses = new ArrayList<>();

        @Override
        public void onEvent(int eventType, Bundle parameters) {
            this.events.add(eventType);
            if (eventType == 15) {
                this.suggestConfig = parameters;
            }
        }

        @Override
        public void onResponse(Response response) {
            this.responses.add(response);
        }
    }

    private Application app;
    private SearchServer server;
    private ServiceController<SearchService> serviceController;
    private SearchServiceComponent component;
    private SearchboxWorkerImpl worker;
    private Client client;
    private SearchServiceClient searchClient;

    /** Binds the app's search service and starts a client of this config on it, as a screen does. */
    private SearchServiceClient start(Client callback, long flags) {
        SearchServiceClient started = new SearchServiceClient(app, callback, new ClientConfig(flags, "searchbox-test"));
        started.connect();
        shadowOf(Looper.getMainLooper()).idle();
        started.start(new Bundle(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new SearchServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search_domain", server.domain())
                .putBoolean("use_http_search_scheme", true).commit();
        serviceController = Robolectric.buildService(SearchService.class).create();
        SearchService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        java.lang.reflect.Field field = SearchService.class.getDeclaredField("component");
        field.setAccessible(true);
        component = (SearchServiceComponent) field.get(service);
        client = new Client();
        searchClient = start(client, 1L << 44);
        // The searchbox client's state asks for the searchboxroot module, whose worker the service
        // registers and hands the client.
        for (int i = 0; i < 200 && component.legacySearchController().searchBoxView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        worker = (SearchboxWorkerImpl) component.legacySearchController().searchBoxView;
        assertNotNull(worker);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAttachingSearchboxClientGetsTheSuggestConfig() throws Exception {
        assertEquals(List.of(15), client.events);
        SearchboxSuggestConfig config = MessageNano.mergeFrom(new SearchboxSuggestConfig(),
                client.suggestConfig.getByteArray("SearchboxSuggestConfig"));
        assertEquals(component.gsaConfigFlags().getBoolean(838), config.zeroPrefixEnabled);
        assertEquals(component.gsaConfigFlags().getInteger(1115), config.suggestDelayMillis);

        // A client without a search box takes over: the first goes, and the new one is not
        // attached and gets nothing.
        Client other = new Client();
        start(other, 0L);
        assertNull(worker.currentService);
        assertEquals(List.of(), other.events);
        assertEquals(List.of(15), client.events);
    }

    @Test
    public void onceTheClientIsReadyTheCorporaAreUpdatedAndContactsWatched() {
        // The delta update of the app's corpora is started.
        Intent update = shadowOf(app).getNextStartedService();
        while (update != null && !UpdateIcingCorporaService.class.getName().equals(update.getComponent().getClassName())) {
            update = shadowOf(app).getNextStartedService();
        }
        assertNotNull(update);
        assertEquals(UpdateIcingCorporaService.createDeltaUpdateIntent(app).getExtras().toString(),
                update.getExtras().toString());
        // The contacts are watched until the service, and with it the worker, goes.
        assertEquals(1, shadowOf(app.getContentResolver())
                .getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
        searchClient.disconnect();
        serviceController.destroy();
        assertEquals(0, shadowOf(app.getContentResolver())
                .getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
    }

    /** The client reports a click on a suggestion, as its search box does. */
    private void click(Suggestion suggestion) {
        Bundle click = new Bundle();
        click.putParcelable("Suggestion", suggestion);
        click.putString("Source", "test");
        ce stats = new ce();
        stats.hPi = new es();
        click.putByteArray("SuggestionStats", MessageNano.toByteArray(stats));
        searchClient.sendEvent(24, click);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickingASuggestionCommitsItOrOpensItsLink() {
        searchClient.setUncommittedQuery(Query.EMPTY.withQueryChars("weath"));
        shadowOf(Looper.getMainLooper()).idle();
        click(new Suggestion("weather today", 0, 0, null, null, null, null, 0, null));
        Query committed = component.searchState().committedQuery;
        assertEquals("weather today", committed.getText());
        assertTrue(committed.isCommitted());

        // A suggestion that names a link opens it instead.
        Bundle link = new Bundle();
        link.putString("url", "https://example.com/weather");
        click(new Suggestion("example.com", 0, 0, null, link, null, null, 0, null));
        assertEquals("weather today", component.searchState().committedQuery.getText());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://example.com/weather", opened.getDataString());
    }

    /**
     * Typed text brings the client the merged suggestions (the path of the screens' typed prefix
     * tests): the sources' immediate answer, then the complete server's. The same text typed again
     * asks for nothing new.
     */
    @Test
    public void typingTheSameTextAgainAsksForNoNewSuggestions() throws Exception {
        searchClient.setUncommittedQuery(Query.EMPTY.withQueryChars("weather"));
        for (int i = 0; i < 200 && client.responses.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, client.responses.size());
        assertEquals("weather", client.responses.get(1).getInput());

        searchClient.setUncommittedQuery(Query.EMPTY.withQueryChars("weather"));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, client.responses.size());
    }
}
