/*
 * Checks the text search worker that its EntryPoint creates, against a Robolectric-built search
 * service component, by committing queries in the component's query state and sending the worker a
 * state change. One test seeds the fetcher's result cache so the commit is served from that cached
 * FetchResult. Another lets the fetch run against a local HTTP server by rewriting the URL the
 * routing HTTP engine would request, then checks the URL as the app built it. The last commits a
 * blank query and expects a connection error with no result.
 */
package com.google.android.apps.gsa.extradex.textsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.FetchResultFactory;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.errors.WebSearchConnectionError;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.search.Query;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The text search worker, as the search service loads it from the textsearch entry point. */
@RunWith(RobolectricTestRunner.class)
public class TextSearchWorkerTest {
    private SearchServiceComponent component;
    private TextSearchWorker worker;
    private SearchState searchState;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // createWorker returns a general worker; the cast fails unless the entry point builds a
        // TextSearchWorker.
        worker = (TextSearchWorker) new EntryPoint().createWorker(component);
        searchState = component.queryState();
    }

    @Test
    public void committedQueryIsServedFromTheResultItsPrefetchStarted() {
        SearchResultFetcher fetcher = component.searchResultFetcher();
        // The cached result is created for a committed "weather" query and stamped with the
        // fetcher's own clock's current elapsed realtime.
        Query prefetch = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult prefetched = FetchResultFactory.create(prefetch, fetcher.clock.elapsedRealtime(),
                component.taskRunner(), component.fileStore());
        fetcher.resultCache.add(prefetched);

        // A new Query with the same text is committed, so the worker must find the cached entry by
        // query content and not by instance.
        searchState.commitQuery(Query.EMPTY.withQueryChars("weather"));
        worker.onStateChanged(new StateEvent(1L));

        assertSame(prefetched, searchState.getResult());
        assertNull(searchState.getError());
        // Served once: the result's own state change does not hand the query to the worker again.
        assertNull(searchState.getPendingQuery("textsearch"));
    }

    @Test
    public void committedQueryIsFetchedFromTheSearchUrlOfTheWebCorpusTheAppLoaded() throws Exception {
        // The request goes to a server on this machine; the URL the app built is kept as it was.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path answers 200 with a response length of -1, which HttpServer sends as no body,
        // enough for the request to complete.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Written from the HTTP engine's thread and read on the test thread, hence a copy-on-write
        // list.
        List<String> urls = new CopyOnWriteArrayList<>();
        String local = "http://localhost:" + server.getAddress().getPort();
        // Records each URL as built, then sends its encoded path and query unchanged to the local
        // server in place of the real host.
        component.routingHttpEngine().testingUrlRewriter = (UrlRewriter) (trafficTag, url) -> {
            urls.add(url);
            return local + Uri.parse(url).getEncodedPath() + "?" + Uri.parse(url).getEncodedQuery();
        };
        try {
            searchState.commitQuery(Query.EMPTY.withQueryChars("weather"));
            worker.onStateChanged(new StateEvent(1L));
            // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each pass so
            // posted work runs. It stops as soon as one URL is recorded.
            for (int i = 0; i < 250 && urls.isEmpty(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                TimeUnit.MILLISECONDS.sleep(20);
            }
        } finally {
            // The server is stopped with no delay even when the wait timed out; an empty list then
            // fails at urls.get(0).
            server.stop(0);
        }

        Uri url = Uri.parse(urls.get(0));
        // The host must be the search domain the component was configured with, not the rewritten
        // localhost.
        assertEquals(component.searchDomainProperties().getSearchDomain(), url.getHost());
        assertEquals("/search", url.getPath());
        assertEquals("weather", url.getQueryParameter("q"));
        // The request is built and started off the main thread.
        assertTrue(ShadowLog.getLogsForTag("ThreadChecks").isEmpty());
    }

    @Test
    public void queryWithNothingToFetchEndsInAConnectionError() {
        // Only spaces: the worker ends this query with an error and no result, and the fetch path
        // above is not reached.
        searchState.commitQuery(Query.EMPTY.withQueryChars("   "));
        worker.onStateChanged(new StateEvent(1L));

        assertNull(searchState.getResult());
        assertTrue(searchState.getError() instanceof WebSearchConnectionError);
        // The pending "textsearch" query is cleared in this case as well.
        assertNull(searchState.getPendingQuery("textsearch"));
    }
}
