package com.google.android.apps.gsa.extradex.searchgraph;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorporaConfig;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.WebCorpus;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.CorpusConfig;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The search graph worker on the search service's states: a committed text search starts a graph
 * that fetches the results page (from a server on this machine), and a newer query shuts the old
 * graph down and takes the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchGraphWorkerTest {
    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private SearchState search;
    private SearchGraphState graphState;
    private CorpusConfig corpusConfig;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getRawQuery());
            reply(exchange, exchange.getRequestURI().getRawQuery().contains("q=broken") ? 503 : 200, "<html>results</html>");
        });
        server.start();
        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        final String local = "http://localhost:" + server.getAddress().getPort();
        component.routingHttpEngine().testingUrlRewriter = (UrlRewriter) (trafficTag, url) -> {
            try {
                return local + new URL(url).getFile();
            } catch (IOException e) {
                return url;
            }
        };
        ComponentLocator.get(app, CoreComponent.class).getSearchContext().setCorporaConfig(new CorporaConfig(Collections.<String, Corpus>singletonMap(
                CorpusRegistry.WEB, new WebCorpus(0, "web", "web", Collections.<String, String>emptyMap(), true, true,
                        CorpusRegistry.WEB, "%1$s://%2$s/search"))));

        LegacySearchController controller = component.legacySearchController();
        StateEventBus bus = component.stateEventBus();
        search = component.queryState();
        graphState = (SearchGraphState) bus.getState(SearchGraphState.class);
        corpusConfig = (CorpusConfig) bus.getState(CorpusConfig.class);
        // The host builds the worker through the feature's entry point, handing it the service component.
        ServiceWorker worker = new EntryPoint().createWorker(component);
        // As the module worker does once the "searchgraph" module has loaded.
        controller.registerWorker("searchgraph", worker);
        ModuleState modules = (ModuleState) bus.getState(ModuleState.class);
        modules.moduleStates.put("searchgraph", 4);
        // The text search module's worker fetches a committed text query of its own; it is kept
        // out, so that every fetch seen is the graph's.
        modules.markModuleExcluded("textsearch");
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void committedTextSearchRunsItsGraphAndIsMarkedComplete() throws Exception {
        search.commitQuery(Query.EMPTY.withQueryChars("weather"));
        idle();
        Query query = search.currentQuery;
        assertTrue(query.isTextSearchQuery());
        assertTrue(graphState.matchesForeground(query));
        assertNotNull(graphState.runner);
        for (int i = 0; i < 100 && search.canStartSearch(); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            idle();
        }
        // The graph fetched the page of the query and handed the fetch to the query state; once it
        // ended, the text search was marked complete, so the query starts no further search.
        assertTrue(seen.toString(), seen.size() == 1 && seen.get(0).contains("q=weather"));
        assertNotNull(search.getResult());
        assertFalse(search.canStartSearch());
        assertNull(graphState.error);
        // The graph's fetch is built and started off the main thread.
        assertTrue(ShadowLog.getLogsForTag("ThreadChecks").isEmpty());
    }

    @Test
    public void queryCommittedAgainAfterItsGraphWasShutDownUnrunIsFetched() throws Exception {
        search.commitQuery(Query.EMPTY.withQueryChars("weather"));
        // The graph of weather starts; its search is posted to the main thread but not yet run
        // when news replaces it and shuts it down.
        while (graphState.runner == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        search.commitQuery(Query.EMPTY.withQueryChars("news"));
        idle();
        search.commitQuery(Query.EMPTY.withQueryChars("weather"));
        idle();
        for (int i = 0; i < 100 && !seen.toString().contains("q=weather"); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            idle();
        }
        assertTrue(seen.toString(), seen.toString().contains("q=weather"));
    }

    @Test
    public void pendingBackgroundQueryRunsItsOwnGraphOutsideTheForeground() throws Exception {
        Query background = Query.EMPTY.withQueryChars("tides").toBuilder().addFlags(Query.FLAG_BACKGROUND).build().asCommit();
        corpusConfig.setPendingQuery(background);
        idle();
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            idle();
        }
        // The state took the background query; the worker consumed it and fetched its page, while
        // the foreground stayed empty and no runner was stored for it.
        assertNull(graphState.backgroundQuery);
        assertTrue(seen.toString(), seen.size() == 1 && seen.get(0).contains("q=tides"));
        assertTrue(graphState.matchesForeground(Query.EMPTY));
        assertNull(graphState.runner);
    }

    @Test
    public void failedGraphBecomesTheForegroundQuerysError() throws Exception {
        search.commitQuery(Query.EMPTY.withQueryChars("broken"));
        idle();
        Query query = search.currentQuery;
        for (int i = 0; i < 100 && graphState.error == null; i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            idle();
        }
        // The server refused the page: the graph failed, and its error was recorded for the query
        // that is still in the foreground.
        assertNotNull(graphState.error);
        assertTrue(query.isSameAs(graphState.error.getQuery()));
        assertFalse(search.canStartSearch());
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
