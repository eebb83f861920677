/*
 * Runs a real search fetch against a local HTTP server that answers with a stream of size-prefixed
 * pellets, and checks what the fetch publishes from them. setUp starts the server on a free port,
 * points the app's routing engine at it through the testing URL rewriter, installs a single web
 * corpus, and builds a SearchResultFetcher from the app's own flags. Each test fills body with
 * pellets encoded by stream(), then starts a fetch and waits on the result's futures. The server
 * handler reads body and writes query on its own thread, so both fields are volatile.
 */
package com.google.android.apps.gsa.velvet;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.search.core.CorporaConfig;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.WebCorpus;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.api.SearchResultPage;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.ServerAction;
import com.google.search.pellet.proto.messages.ActionInfo;
import com.google.search.pellet.proto.messages.Pellet;
import com.google.search.pellet.proto.messages.Srp;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A search fetch with the app's flags, which ask the server for the pellet protocol (flag 138):
 * the body is a stream of size-prefixed pellets, read and split by the app's stream processing.
 */
@RunWith(RobolectricTestRunner.class)
public class PelletSearchFetchTest {
    private HttpServer server;
    /**
     * Assigned by each test before startFetch, because the handler reads it when the request
     * arrives.
     */
    private volatile byte[] body;
    /**
     * Decoded query string of the last request, captured on the server thread so a test can check
     * which parameters the fetcher sent.
     */
    private volatile String query;
    private SearchResultFetcher fetcher;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, so runs never clash; the real port is read back
        // when the rewriter is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            exchange.getResponseHeaders().add("Content-Type", "application/x-protobuf");
            // The body streams in two parts, split within the first pellet's size.
            exchange.sendResponseHeaders(200, 0);
            // With a declared length of 0 the body goes out chunked. Writing one byte, flushing
            // and pausing 100 ms makes the app read a partial varint size before the rest arrives.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1);
                out.flush();
                Thread.sleep(100);
                out.write(body, 1, body.length - 1);
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the sleep's interruption is
                // wrapped in one.
                throw new IOException(e);
            }
        });
        server.start();

        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        AppComponent graph = (AppComponent) app.getComponentGraph();
        RoutingHttpEngine engine = app.routingHttpEngine();
        final String local = "http://localhost:" + server.getAddress().getPort();
        engine.testingUrlRewriter = (UrlRewriter) (trafficTag, url) -> {
            try {
                return local + new URL(url).getFile();
            } catch (IOException e) {
                return url;
            }
        };
        // One web corpus whose URL pattern ends in /search replaces the app's corpora, so the
        // request path the server sees is /search.
        app.getVelvetRootComponent().getSearchContext().setCorporaConfig(new CorporaConfig(
                Collections.<String, Corpus>singletonMap(CorpusRegistry.WEB, new WebCorpus(0, "web",
                        "web", Collections.<String, String>emptyMap(), true, true, CorpusRegistry.WEB,
                        "%1$s://%2$s/search"))));
        // Built from the app's own config flags, unlike the plain-page test, which overrides flag
        // 138; those flags are what put the pellet request into the URL.
        fetcher = new SearchResultFetcher(app.getVelvetRootComponent().gsaConfigFlags(),
                graph.getClock(), app.accountProvider(), app.searchUrlHelper(), engine,
                new PrefetchThrottle(), graph.taskRunner(), app.getVelvetRootComponent().searchCore(),
                new FileStore(app));
    }

    @After
    public void tearDown() {
        // Stopping with delay 0 closes the server at once; each test gets a fresh server and port.
        server.stop(0);
    }

    /** A pellet carrying a chunk of the results page. */
    private static Pellet page(String data, String contentType, String requestId, boolean end) {
        // Each chunk is on stream 1, its data is the text as UTF-8 bytes, and end marks the page's
        // last chunk.
        Srp srp = new Srp();
        srp.streamId = 1;
        srp.data = data.getBytes(UTF_8);
        srp.end = end;
        // Only the opening pellet carries the content type, the request id and the two flag bits;
        // later chunks pass null and leave all three unset.
        if (contentType != null) {
            srp.contentType = contentType;
            srp.requestId = requestId;
            srp.flags |= 0x20 | 2;
        }
        Pellet pellet = new Pellet();
        pellet.queryId = "q1";
        pellet.setExtension(Srp.SRP_EXTENSION, srp);
        return pellet;
    }

    /** Each pellet as its size (a varint) and its bytes. */
    private static byte[] stream(Pellet... pellets) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Pellet pellet : pellets) {
            byte[] bytes = MessageNano.toByteArray(pellet);
            int size = bytes.length;
            // The size is written as a base-128 varint, low seven bits first, with the high bit
            // set on every byte but the last. For example, 300 becomes 0xAC then 0x02. The first
            // page pellet's data alone is 206 bytes, so its size takes two bytes and the server's
            // one-byte split lands inside it.
            while (size > 0x7f) {
                out.write((size & 0x7f) | 0x80);
                size >>>= 7;
            }
            out.write(size);
            out.write(bytes);
        }
        return out.toByteArray();
    }

    /**
     * Drains the reader in 256-char chunks until read returns -1, so the whole page is compared
     * whatever chunk sizes the reader yields.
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
    public void thePagesPelletsMakeThePageOfTheirContentType() throws Exception {
        // 206 characters: "<html>" followed by 200 'r's, made by replacing the nul chars of a new
        // 200-char array.
        String results = "<html>" + new String(new char[200]).replace('\0', 'r');
        // The first pellet opens the page with content type and request id ev1 but end false. The
        // second carries the closing text with end true, and the page must join both.
        body = stream(page(results, "text/html; charset=UTF-8", "ev1", false),
                page(" for you</html>", null, null, true));
        FetchResult result = fetcher.fetch(Query.EMPTY.withQueryChars("weather"), false, null, null);
        result.startFetch();

        // Each wait is capped at 10 seconds, so a fetch that never publishes fails the test
        // instead of hanging it.
        SearchResultPage page = (SearchResultPage) result.getWebPageFuture().get(10, TimeUnit.SECONDS);

        // The captured query doubles as the failure message when wf=pp1 is absent.
        assertTrue(query, query.contains("wf=pp1"));
        // The server sent "UTF-8", yet the page's content type reports "utf-8".
        assertEquals("text/html; charset=utf-8", page.contentType.toString());
        assertEquals(results + " for you</html>", read(page.getHtmlReader()));
        // The event id is ev1 from the opening pellet, even though the last pellet carried no
        // request id.
        assertEquals("ev1", result.getEventIdFuture().get(10, TimeUnit.SECONDS));
        assertTrue(result.getFinishedFuture().get(10, TimeUnit.SECONDS) != null);
    }

    @Test
    public void anActionPelletGivesTheFetchItsActionBesideThePage() throws Exception {
        ActionInfo actionInfo = new ActionInfo();
        actionInfo.action = new ServerAction();
        Pellet action = new Pellet();
        action.queryId = "q1";
        action.setExtension(ActionInfo.ACTION_EXTENSION, actionInfo);
        // The action pellet comes first. The single page pellet is both the opening chunk and the
        // last (end true).
        body = stream(action, page("<html>results</html>", "text/html", "ev1", true));
        FetchResult result = fetcher.fetch(Query.EMPTY.withQueryChars("timer"), false, null, null);
        result.startFetch();

        ActionData data = (ActionData) result.getActionDataFuture().get(10, TimeUnit.SECONDS);

        // The one empty ServerAction set on the ActionInfo arrives as exactly one server action.
        assertEquals(1, data.serverActions.length);
        // The page is still published whole after the action pellet.
        SearchResultPage page = (SearchResultPage) result.getWebPageFuture().get(10, TimeUnit.SECONDS);
        assertEquals("<html>results</html>", read(page.getHtmlReader()));
    }
}
