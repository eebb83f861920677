/*
 * Runs real HTTP requests through the app's routing engine against a throwaway HttpServer on
 * localhost. setUp registers one handler per path, starts the server, and builds the engine from
 * the application's component graph. Each test sends requests with the engine and checks two
 * things: what the engine returns and what the server recorded in seen. Paths that must be checked
 * for method and cookie call record. The /slow handler blocks on the release latch, so a request
 * can still be in flight when the test disconnects it. tearDown opens the latch before stopping
 * the server, so that handler never keeps the server waiting.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.SearchCoreDependency;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngineCache;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpConnection;
import com.google.android.apps.gsa.shared.io.HttpException;
import com.google.android.apps.gsa.shared.io.HttpResponse;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.ResponseCodePredicate;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.io.WebViewNavigationListener;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests through the app's routing engine, wired as the application wires it, against a server
 * on this machine: the platform engine does the HTTP, the router adds redirects and cookies.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingHttpEngineTest {
    /**
     * Recreated for each test on a free port, so tests never share a listener or its stored
     * handlers.
     */
    private HttpServer server;
    /**
     * Handlers add entries on the server's threads while the test thread reads them, so the list
     * must tolerate concurrent access; entries appear in the order the server handled the
     * requests.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Holds the /slow handler until tearDown counts it down, or for at most 10 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private RoutingHttpEngine engine;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick any free port, which url() later reads back from the bound
        // address; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/hello", exchange -> {
            record(exchange);
            // The cookie is sent with every /hello answer, so the second request in a test can
            // show whether the engine stored it and sent it back.
            exchange.getResponseHeaders().add("Set-Cookie", "SID=abc; Path=/");
            reply(exchange, 200, "hello there");
        });
        // Returns the request body prefixed with "got ", so a POST of "a=1&b=2" comes back as "got
        // a=1&b=2".
        server.createContext("/echo", exchange -> {
            record(exchange);
            reply(exchange, 200, "got " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        });
        // This handler does not call record, so a test that uses it asserts on the outcome, not on
        // seen.
        server.createContext("/slow", exchange -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, then still answers so the
                // exchange is closed.
                Thread.currentThread().interrupt();
            }
            reply(exchange, 200, "late");
        });
        // Answers 404 with a body, so a test can show the body is withheld by default and released
        // when any code is expected.
        server.createContext("/missing", exchange -> reply(exchange, 404, "no such page"));
        // This handler does not record, so after a followed redirect seen holds only the /hello
        // hop.
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", url("/hello"));
            reply(exchange, 302, "");
        });
        server.start();

        // Robolectric's application is the app's own class, so its component graph supplies the
        // clock, task runner and dumpable registry the real wiring uses.
        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        AppComponent graph = (AppComponent) app.getComponentGraph();
        // One config instance is handed to both the engine factory and the router, so both read
        // the same settings.
        DefaultHttpEngineConfig config = new DefaultHttpEngineConfig();
        DefaultHttpEngineProviderFactory engines = new DefaultHttpEngineProviderFactory(() -> config,
                () -> app, graph::getClock, WebViewNavigationListener::new, graph::taskRunner,
                () -> new FileStore(app), HttpEngineCache::new, ErrorReporter::getInstance);
        // The rewriter returns every URL unchanged, so requests reach the local server exactly as
        // built; the provider's get() yields the routing engine the tests call.
        engine = (RoutingHttpEngine) new RoutingHttpEngineProvider(() -> config, () -> (UrlRewriter) (trafficTag, u) -> u,
                SearchCoreDependency::new, SearchCore::new, () -> null, engines, graph::taskRunner,
                graph::dumpableRegistry).get();
    }

    @After
    public void tearDown() {
        // Releases a /slow handler that may still be waiting; stopping first could leave that
        // exchange open until the latch times out.
        release.countDown();
        // A delay of 0 closes the listener at once instead of waiting for exchanges to finish.
        server.stop(0);
    }

    /**
     * Stores one line per request, method, path and Cookie header, such as "GET /hello
     * cookie=null" when no Cookie header was sent.
     */
    private void record(HttpExchange exchange) {
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " cookie="
                + exchange.getRequestHeaders().getFirst("Cookie"));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        // For HttpServer, a length of -1 means no body and 0 means a chunked body of unknown size.
        // An empty body such as the 302's therefore maps 0 bytes to -1, and any other body sends
        // its exact length.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Built from the port the server actually bound, so it only works after setUp has created the
     * server.
     */
    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /**
     * Waits at most 10 seconds for the response future. A failed request surfaces here as an
     * ExecutionException from get.
     */
    private CompletedHttpResponse get(HttpRequestData request) throws Exception {
        return (CompletedHttpResponse) engine.executeRequest(request, DataSources.EMPTY).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void getReadsTheBodyAndSendsTheStoredCookieNextTime() throws Exception {
        HttpRequestData request = HttpRequestData.newNonCacheableGetBuilder().url(url("/hello")).trafficTag(1).build();

        // Only the first response is checked for code and body. The second request exists so its
        // Cookie header can be checked.
        CompletedHttpResponse first = get(request);
        assertEquals(200, first.getResponseData().getResponseCode());
        assertArrayEquals("hello there".getBytes(UTF_8), first.getResponseBytes());

        get(request);
        // The first request has no stored cookie yet; the second carries the SID value that /hello
        // set on the first.
        assertEquals("GET /hello cookie=null", seen.get(0));
        assertTrue(seen.get(1), seen.get(1).contains("SID=abc"));
    }

    @Test
    public void postSendsItsBody() throws Exception {
        HttpRequestData request = HttpRequestData.newPostBuilder().url(url("/echo")).trafficTag(1).build();
        ByteBuffer body = ByteBuffer.wrap("a=1&b=2".getBytes(UTF_8));

        // The body goes in as a data source built on the engine's own chunk pool. The echoed text
        // proves the bytes reached the server unchanged.
        CompletedHttpResponse response = (CompletedHttpResponse) engine
                .executeRequest(request, DataSources.fromBuffer(body, engine.getChunkPool())).get(10, TimeUnit.SECONDS);

        assertEquals("got a=1&b=2", new String(response.getResponseBytes(), UTF_8));
        assertEquals("POST /echo cookie=null", seen.get(0));
    }

    @Test
    public void anUnexpectedStatusIsAnHttpExceptionWithItsCode() throws Exception {
        HttpRequestData request = HttpRequestData.newNonCacheableGetBuilder().url(url("/missing")).trafficTag(1).build();

        // The request itself succeeds and the 404 status can be read; the failure only comes when
        // the body is taken.
        CompletedHttpResponse response = get(request);

        assertEquals(404, response.getResponseData().getResponseCode());
        // Under the default predicate, taking the body of an unexpected status throws
        // HttpException carrying that status as its error code.
        try {
            response.getResponseBytes();
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.getErrorCode());
        }
        // With EXPECT_ANYTHING the same 404 answer gives up its body instead of throwing.
        HttpRequestData anything = HttpRequestData.newNonCacheableGetBuilder().url(url("/missing")).trafficTag(1)
                .responseCodePredicate(ResponseCodePredicate.EXPECT_ANYTHING).build();
        assertArrayEquals("no such page".getBytes(UTF_8), get(anything).getResponseBytes());
    }

    @Test
    public void aRedirectIsFollowedHopByHopWhenAConnectivityContextIsGiven() throws Exception {
        HttpRequestData request = HttpRequestData.newNonCacheableGetBuilder().url(url("/moved")).trafficTag(1)
                .followRedirects(true).build();

        // The redirect is only followed on the overload that takes a connectivity context, here
        // the engine's default one.
        CompletedHttpResponse response = (CompletedHttpResponse) engine
                .executeRequest(request, DataSources.EMPTY, engine.getDefaultConnectivityContext())
                .get(10, TimeUnit.SECONDS);

        assertArrayEquals("hello there".getBytes(UTF_8), response.getResponseBytes());
        // The first recorded request is the /hello hop, because /moved does not record. It has no
        // cookie, since nothing had set one before it.
        assertEquals("GET /hello cookie=null", seen.get(0));
    }

    @Test
    public void aRequestForCronetFallsBackToThePlatformEngine() throws Exception {
        HttpRequestData request = HttpRequestData.newNonCacheableGetBuilder().url(url("/hello")).trafficTag(1).build();
        // Copies the built request into a builder so that only its engine field differs from a
        // plain request.
        HttpRequestData.Builder cronet = new HttpRequestData.Builder(request);
        cronet.engine = 3;

        // The request with engine 3 still reaches the local server and returns the /hello body.
        assertArrayEquals("hello there".getBytes(UTF_8), get(cronet.build()).getResponseBytes());
    }

    @Test
    public void aRefusedConnectionFailsTheResponseWithAnIoError() throws Exception {
        // The URL is taken while the server still holds its port; stopping it then leaves nothing
        // listening there.
        String refused = url("/hello");
        server.stop(0);
        HttpRequestData request = HttpRequestData.newNonCacheableGetBuilder().url(refused).trafficTag(1).build();

        try {
            get(request);
            fail();
        } catch (ExecutionException e) {
            // The future fails, and its cause is a GsaIOException whose code the test pins.
            assertEquals(262186, ((GsaIOException) e.getCause()).getErrorCode());
        }
    }

    @Test
    public void disconnectingBeforeTheAnswerGivesAnErrorResponse() throws Exception {
        HttpRequestData request = HttpRequestData.newNonCacheableGetBuilder().url(url("/slow")).trafficTag(1).build();
        // startRequest returns the connection before any answer arrives, so the test can drop it
        // while /slow is still blocked.
        HttpConnection connection = engine.startRequest(request, DataSources.EMPTY);

        connection.disconnect();

        // The response future still completes after the disconnect. The failure shows only when
        // the response data is read.
        HttpResponse response = (HttpResponse) connection.response().get(10, TimeUnit.SECONDS);
        try {
            response.getResponseData();
            fail();
        } catch (GsaIOException e) {
            assertEquals(262199, e.getErrorCode());
        }
    }
}
