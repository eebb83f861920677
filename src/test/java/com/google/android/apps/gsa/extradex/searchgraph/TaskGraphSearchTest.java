/*
 * Runs the search service against a local HTTP server that receives the app's requests, and checks
 * what a task-graph query does from commit to result. setUp rewrites the HTTP engine's URLs to
 * that server, installs a single web corpus, turns flag 992 on through a committed config, and
 * registers the search graph worker. commitAndAwait then commits a query and polls the prefetch
 * throttle's cache until a result is done. Waits poll with short sleeps and main looper idles,
 * since the server answers on its own thread and posted work only runs when the looper is idled.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.CorporaConfig;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.WebCorpus;
import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Subscription;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.protobuf.nano.MessageNano;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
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

/**
 * A task-graph query, with the task graph turned on (flag 992), runs the wired search graph: its
 * suggest request goes to the server (one on this machine), the answer's bytes fill the result
 * that the graph handed to the prefetch throttle, and a refused request fails the graph.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskGraphSearchTest {
    private HttpServer server;
    /**
     * Method and raw query of each request the server got; a copy-on-write list because the
     * server's handler thread appends while the test thread reads.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private SearchState search;
    private SearchGraphState graphState;
    /**
     * Holds the cache where the graph's fetch result lands; commitAndAwait reads it under the
     * throttle's lock.
     */
    private PrefetchThrottle throttle;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the rewrite target.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            seen.add(exchange.getRequestMethod() + " " + query);
            // Queries containing q=broken get 503 so the refused-request test can fail the graph;
            // every other request gets 200 with the same small JSON body.
            reply(exchange, query.contains("q=broken") ? 503 : 200, "[\"cats\",[]]");
        });
        server.start();
        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        final String local = "http://localhost:" + server.getAddress().getPort();
        // Each outgoing URL keeps its path and query, as returned by getFile, but goes to the
        // local server; a URL that fails to parse is passed on unchanged.
        component.routingHttpEngine().testingUrlRewriter = (UrlRewriter) (trafficTag, url) -> {
            try {
                return local + new URL(url).getFile();
            } catch (IOException e) {
                return url;
            }
        };
        // A single web corpus whose URL format fills in scheme and host before /search.
        ComponentLocator.get(app, CoreComponent.class).getSearchContext().setCorporaConfig(new CorporaConfig(Collections.<String, Corpus>singletonMap(
                CorpusRegistry.WEB, new WebCorpus(0, "web", "web", Collections.<String, String>emptyMap(), true, true,
                        CorpusRegistry.WEB, "%1$s://%2$s/search"))));
        // Returns only once the flags read 992 as true, so queries committed after it see the flag
        // on.
        turnOnTaskGraph(component.configProvider(), component.gsaConfigFlags());

        StateEventBus bus = component.stateEventBus();
        search = component.queryState();
        graphState = (SearchGraphState) bus.getState(SearchGraphState.class);
        throttle = component.prefetchThrottle();
        // The worker from the feature's entry point is registered under the searchgraph name, and
        // that module's state is set to 4.
        component.legacySearchController().registerWorker("searchgraph", new EntryPoint().createWorker(component));
        ModuleState modules = (ModuleState) bus.getState(ModuleState.class);
        modules.moduleStates.put("searchgraph", 4);
        // The text search module's worker fetches a committed text query of its own; it is kept
        // out, so that every fetch seen is the graph's.
        modules.markModuleExcluded("textsearch");
        // Runs the work setUp posted to the main looper before any test commits a query.
        idle();
    }

    @After
    public void tearDown() {
        // Stops without delay so each test's server and port are released.
        server.stop(0);
    }

    /** Commits a config that turns on flag 992, as the server would, and waits for the flags to read it. */
    private static void turnOnTaskGraph(ConfigProvider provider, GsaConfigFlags flags) throws InterruptedException {
        // A nano-proto config holding only flag 992, as a boolean set to true.
        GsaExperimentConfig.Flag flag = new GsaExperimentConfig.Flag();
        flag.id = 992;
        flag.type = GsaExperimentConfig.Flag.TYPE_BOOLEAN;
        flag.boolValue = true;
        GsaExperimentConfig config = new GsaExperimentConfig();
        config.flags = new GsaExperimentConfig.Flag[] {flag};
        // Saved as the uncommitted config, the preferences committed, then the provider commits
        // the pending config; the loop below waits for the flags to read it.
        ConfigPreferences.saveUncommittedConfig(provider.getPreferences(), MessageNano.toByteArray(config));
        provider.getPreferences().commitAll();
        provider.commitPendingConfig();
        // Up to 250 rounds of an idle and a 20 ms sleep, about 5 seconds, ending early once the
        // flag reads true; the assert after it fails setup if it never does.
        for (int i = 0; i < 250 && !flags.getBoolean(992); i++) {
            idle();
            TimeUnit.MILLISECONDS.sleep(20);
        }
        assertTrue(flags.getBoolean(992));
    }

    private FetchResult commitAndAwait(String text) throws InterruptedException {
        search.commitQuery(Query.EMPTY.withQueryChars(text).toBuilder().addFlags(Query.FLAG_TASK_GRAPH).build());
        idle();
        FetchResult result = null;
        // Up to 200 rounds of 20 ms, about 4 seconds, taking the first cached result each round
        // and stopping once there is one and it is done. A result that never finishes is still
        // returned, and an empty cache fails the assert below.
        for (int i = 0; i < 200 && (result == null || !result.isDone()); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            idle();
            // Reads the cache under throttle.mLock; taking only the first value is enough because
            // each test commits a single query.
            synchronized (throttle.mLock) {
                result = throttle.cachedResponses.isEmpty() ? null : (FetchResult) throttle.cachedResponses.values().iterator().next();
            }
        }
        assertNotNull(result);
        return result;
    }

    @Test
    public void taskGraphQueryFetchesItsSuggestionsIntoTheThrottledResult() throws Exception {
        FetchResult result = commitAndAwait("cats");
        // One suggest request for the query went out, and its answer completed the result, whose
        // byte source holds the answer's bytes.
        assertTrue(seen.toString(), seen.size() == 1 && seen.get(0).contains("q=cats") && seen.get(0).contains("pf=i"));
        assertTrue(result.isDone() && !result.isFailed());
        assertEquals("cats", result.getQuery().queryString);
        final List<Object> bytes = new CopyOnWriteArrayList<>();
        // The observer keeps every value the byte source emits, and only the last is compared with
        // the server's body; if nothing was emitted, get(-1) throws.
        result.getByteSource().subscribe(new Observer2() {
            @Override public void onStart(Subscription subscription) {}
            @Override public void onValue(Object value) { bytes.add(value); }
            @Override public void onCompleted(boolean abort) {}
            @Override public void onFailure(Throwable th) {}
        });
        assertArrayEquals("[\"cats\",[]]".getBytes(UTF_8), (byte[]) bytes.get(bytes.size() - 1));
        // Gives the graph 100 ms and an idle to record a late failure before checking that none
        // came.
        TimeUnit.MILLISECONDS.sleep(100);
        idle();
        assertNull(graphState.error);
    }

    @Test
    public void refusedRequestFailsTheResultAndTheGraph() throws Exception {
        FetchResult result = commitAndAwait("broken");
        // The 503 made the result failed; the graph's error may land later, so it is polled up to
        // 100 times 20 ms.
        assertTrue(result.isFailed());
        for (int i = 0; i < 100 && graphState.error == null; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            idle();
        }
        // The runner's future failed, and the failure became the foreground query's error.
        assertNotNull(graphState.error);
        assertTrue(search.currentQuery.isSameAs(graphState.error.getQuery()));
    }

    /**
     * Sends the exact byte length as the content length, and closing the body stream ends the
     * exchange.
     */
    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs every task now queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
