/*
 * Checks LanguageChecker against a local JDK HttpServer. setUp starts the server on a free port
 * and registers a handler for the language support path. The handler decodes the request proto,
 * records the method and language tag, and answers supported for tags starting with "en". setUp
 * then points the app's RoutingHttpEngine at the server through its testing URL rewriter and
 * builds the checker from the core component. The test asks about each language, stops the server
 * and asks again.
 */
package com.google.android.apps.gsa.speech.language.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.protobuf.nano.MessageNano;
import com.google.requests.languages.support.LanguageSupportRequest;
import com.google.requests.languages.support.LanguageSupportResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminders' language check against a local search server. */
@RunWith(RobolectricTestRunner.class)
public class LanguageCheckerTest {
    private HttpServer server;
    /**
     * Written from the server's handler thread and read by the test thread, hence copy-on-write.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private LanguageChecker checker;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/language/support", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            LanguageSupportRequest request = MessageNano.mergeFrom(new LanguageSupportRequest(), body.toByteArray());
            asked.add(exchange.getRequestMethod() + " " + request.languageTag);
            LanguageSupportResponse response = new LanguageSupportResponse();
            response.supported = request.languageTag.startsWith("en");
            byte[] bytes = MessageNano.toByteArray(response);
            // An empty encoding is sent with length -1, which HttpServer takes as no body; a
            // length of 0 would announce a chunked body instead.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        CoreComponent core = ((CoreComponentHolder) RuntimeEnvironment.getApplication()).getCoreComponent();
        RoutingHttpEngine engine = core.getFileCache();
        String local = "http://localhost:" + server.getAddress().getPort();
        // Keeps the path and query of each URL and swaps the scheme, host and port for the local
        // server's. A malformed URL passes through unchanged.
        engine.testingUrlRewriter = (UrlRewriter) (trafficTag, url) -> {
            try {
                return local + new URL(url).getFile();
            } catch (IOException e) {
                return url;
            }
        };
        checker = new LanguageChecker(engine, core.getSearchProvider(), core.taskRunner(),
                core.getSidekickEntryStore(), core.getGaiaAccountManager(), core.gsaConfigFlags(), null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Starts from a "none" marker because null is a real answer. It polls up to 200 times, 20 ms
     * apart (about 4 seconds), running main-looper work each round so callbacks posted there can
     * fire, and returns "none" if nothing arrived.
     */
    private Object check(String languageTag) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>("none");
        checker.checkLanguageSupport(languageTag, answer::set);
        for (int i = 0; i < 200 && "none".equals(answer.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void theServerSaysWhichLanguagesAreSupportedAndItsLastAnswerStandsWhileItIsAway() throws Exception {
        assertEquals(Boolean.TRUE, check("en-US"));
        assertEquals(Boolean.FALSE, check("xx-XX"));
        assertEquals("POST en-US", asked.get(0));

        server.stop(0);
        assertEquals(Boolean.TRUE, check("en-US"));
        assertEquals(Boolean.FALSE, check("xx-XX"));
        assertNull(check("fr-FR"));
    }
}
