/*
 * Drives plain-page search fetches against a local HTTP server and checks the page, the failure
 * and the redirect each one produces. setUp starts the server on a free port, points the routing
 * engine's testing rewriter at it and installs one web corpus. It builds the fetcher from flags
 * that blank id 138, so the body is the page itself. The handler routes on path and query and
 * records every request in seen, which the tests read to count requests and check their order. The
 * busy field switches /search to a 503 answer.
 */
package com.google.android.apps.gsa.velvet;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.search.core.CorporaConfig;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.WebCorpus;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.shared.api.SearchResultPage;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpResponseException;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.search.Query;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A search fetch through the app's own fetch path (SearchResultFetcher, HttpFetchTask, the
 * routing engine, the stream processing), against a server on this machine that the engine's
 * testing rewriter points the search URLs at.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFetchTest {
    private HttpServer server;
    /**
     * Appended on the server's thread and read on the test thread; a copy-on-write list lets both
     * touch it without locking. Each entry is the path, "?", and the raw, still-encoded query.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private SearchResultFetcher fetcher;
    /**
     * Set only by the busy test, before its fetch; volatile because the handler reads it on
     * another thread.
     */
    private volatile boolean busy;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            // A /search whose decoded query contains "moved" gets a 302 to a relative Location.
            // This check comes before the busy one, so it answers even while busy.
            if (exchange.getRequestURI().getPath().equals("/search") && exchange.getRequestURI().getQuery().contains("moved")) {
                exchange.getResponseHeaders().add("Location", "/landing?from=search");
                reply(exchange, 302, "text/html", "");
            } else if (exchange.getRequestURI().getPath().equals("/landing")) {
                reply(exchange, 200, "text/html", "landed");
            } else if (exchange.getRequestURI().getPath().equals("/search") && !busy) {
                reply(exchange, 200, "text/html; charset=UTF-8", "<html>results for " + exchange.getRequestURI().getQuery() + "</html>");
            } else {
                reply(exchange, 503, "text/html", "busy");
            }
        });
        server.start();

        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        AppComponent graph = (AppComponent) app.getComponentGraph();
        RoutingHttpEngine engine = app.routingHttpEngine();
        final String local = "http://localhost:" + server.getAddress().getPort();
        // Keeps path and query from getFile() and swaps scheme, host and port for the local
        // server's. A URL that fails to parse passes through unchanged.
        engine.testingUrlRewriter = (UrlRewriter) (trafficTag, url) -> {
            try {
                URL u = new URL(url);
                return local + u.getFile();
            } catch (IOException e) {
                return url;
            }
        };
        // The app loads res/raw/default_corpora at start; here a web corpus with the usual search path replaces it.
        app.getVelvetRootComponent().getSearchContext().setCorporaConfig(new CorporaConfig(Collections.<String, Corpus>singletonMap(
                CorpusRegistry.WEB, new WebCorpus(0, "web", "web", Collections.<String, String>emptyMap(), true, true,
                        CorpusRegistry.WEB, "%1$s://%2$s/search"))));
        // Flag 138 names the pellet protocol that the response streams in; without it the body is the
        // page itself.
        GsaConfigFlags plainPage = new GsaConfigFlags(app.configProvider(), null, graph.taskRunner()) {
            @Override
            public String getString(int id) {
                // Only id 138 changes, to an empty string; every other flag reads through to the
                // app's config.
                return id == 138 ? "" : super.getString(id);
            }
        };
        fetcher = new SearchResultFetcher(plainPage, graph.getClock(), app.accountProvider(),
                app.searchUrlHelper(), engine, new PrefetchThrottle(), graph.taskRunner(),
                app.getVelvetRootComponent().searchCore(), new FileStore(app));
    }

    @After
    public void tearDown() {
        // Delay 0 closes the server at once; each test starts its own server on a new port.
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        // HttpServer takes -1 as "no body", which the empty 302 needs. Any other reply declares
        // its exact byte length, e.g. 4 for "busy".
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Drains the reader in 256-char chunks until read returns -1, so the whole page text is
     * compared.
     */
    private static String read(Reader reader) throws IOException {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[256];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            out.append(buffer, 0, n);
        }
        return out.toString();
    }

    @Test
    public void aSearchFetchPublishesThePageWithTheServersBytes() throws Exception {
        FetchResult result = fetcher.fetch(Query.EMPTY.withQueryChars("weather today"), false, null, null);
        result.startFetch();

        // Waits at most 10 seconds, so a fetch that never publishes fails instead of hanging.
        SearchResultPage page = (SearchResultPage) result.getWebPageFuture().get(10, TimeUnit.SECONDS);

        // The server's "UTF-8" comes back lower-cased in the page's content type.
        assertEquals("text/html; charset=utf-8", page.contentType.toString());
        String html = read(page.getHtmlReader());
        // The server echoes the decoded query into the page, so "weather" appearing there shows
        // the page text is the server's own bytes.
        assertTrue(html, html.startsWith("<html>results for ") && html.contains("weather"));
        // The rewritten request kept the corpus path /search.
        assertTrue(seen.toString(), seen.get(0).startsWith("/search?"));
        assertTrue(result.getFinishedFuture().get(10, TimeUnit.SECONDS) != null);
    }

    @Test
    public void aBusyServerFailsTheFetchWithTheResponseAndNoPage() throws Exception {
        busy = true;
        FetchResult result = fetcher.fetch(Query.EMPTY.withQueryChars("weather"), false, null, null);
        result.startFetch();

        try {
            // The overall future must fail rather than return; its ExecutionException carries the
            // app's GsaIOException.
            result.getFuture().get(10, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            GsaIOException error = (GsaIOException) e.getCause();
            // The fetch's error code is 262170, and the GsaIOException wraps an
            // HttpResponseException that keeps the server's 503.
            assertEquals(262170, error.getErrorCode());
            assertEquals(503, ((HttpResponseException) error.getCause()).getResponseData().getResponseCode());
        }
        assertTrue(result.isFailed());
        // seen holds one request, so the 503 was not retried within this fetch.
        assertEquals(1, seen.size());
    }

    @Test
    public void aRelativeRedirectIsFollowedOnTheSameHostAndItsPageIsPublished() throws Exception {
        FetchResult result = fetcher.fetch(Query.EMPTY.withQueryChars("moved"), false, null, null);
        result.startFetch();

        SearchResultPage page = (SearchResultPage) result.getWebPageFuture().get(10, TimeUnit.SECONDS);

        assertEquals("landed", read(page.getHtmlReader()));
        // The 302 on /search came first, then /landing with its query on the same local server, so
        // the relative Location was resolved against the first request's host.
        assertEquals(2, seen.size());
        assertEquals("/landing?from=search", seen.get(1));
    }
}
