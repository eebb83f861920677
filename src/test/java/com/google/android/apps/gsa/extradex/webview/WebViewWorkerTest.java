package com.google.android.apps.gsa.extradex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.FetchResultFactory;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.state.WebViewState;
import com.google.android.apps.gsa.search.core.tracking.TrackedServiceWorker;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The results WebView's worker, as the search service loads it from the webview entry point. */
@RunWith(RobolectricTestRunner.class)
public class WebViewWorkerTest {
    private SearchServiceComponent component;
    private LegacySearchController controller;
    private SearchState searchState;
    private WebViewRenderState renderState;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // Built first, as the service does on creation: its module worker loads the "webview"
        // plug-in once the render state asks for it, and registers the plug-in's worker on it.
        controller = component.legacySearchController();
        // The query's result is the test's fetch. The search graph module, which would start a
        // fetch of its own for the committed query and put it in the fetch's place, is kept out.
        ((ModuleState) component.stateEventBus().getState(ModuleState.class)).markModuleExcluded("searchgraph");
        searchState = component.searchState();
        renderState = component.webViewRenderState();
    }

    /**
     * Attaches a client that shows web results, commits the query and gives the render state its
     * fetch, which the render state picks up from the search state.
     */
    private FetchResult commitWithFetch(Query query) {
        component.serviceState().updateClient(7L, new ClientConfig((1L << 48) | (1L << 10), "test"));
        searchState.commitQuery(query);
        FetchResult result = FetchResultFactory.create(query, 0L, component.taskRunner(), component.fileStore());
        searchState.setResult(query, result);
        return result;
    }

    /**
     * Waits for the "webview" plug-in that the query asked for, and gives the worker that the app
     * registered from it.
     */
    private WebViewWorkerImpl appWorker() throws Exception {
        component.extraDexRegistry().getFeatureFuture(DynamicHostUtils.createJarHandle("webview", WorkerFactory.class)).get();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceWorker registered = controller.getWorker("webview");
        if (registered instanceof TrackedServiceWorker) {
            // The controller keeps its workers wrapped for their timing.
            java.lang.reflect.Field field = TrackedServiceWorker.class.getDeclaredField("worker");
            field.setAccessible(true);
            registered = (ServiceWorker) field.get(registered);
        }
        return (WebViewWorkerImpl) registered;
    }

    @Test
    public void resultsPageIsLoadedIntoTheWebViewAndEndsLoaded() throws Exception {
        Query query = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult result = commitWithFetch(query);
        result.setWebPage(new SearchApiHandle(new UriRequest(Uri.parse("https://www.google.com/search?q=weather")),
                "<html><body>Sunny</body></html>"));

        WebViewController webViewController = appWorker().getWebViewController();

        WebView webView = webViewController.webViewWrapper.webView;
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Sunny"));
        assertTrue(renderState.isCommitted(query));

        webViewController.webViewClient.onPageFinished(webView, "https://www.google.com/search?q=weather");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WebViewState.LOADED, renderState.state);
        assertTrue(renderState.readyToShow);
    }

    @Test
    public void fetchThatFailsBeforeItsPageEndsInASearchError() throws Exception {
        Query query = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult result = commitWithFetch(query);
        result.onError(new GsaIOException(851969));
        appWorker();

        assertEquals(WebViewState.ERROR, renderState.state);
        assertNotNull(renderState.getErrorFor(query));
    }

    @Test
    public void pageThatClosesItsWindowIsReloadedOnTheNextPass() throws Exception {
        Query query = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult result = commitWithFetch(query);
        result.setWebPage(new SearchApiHandle(new UriRequest(Uri.parse("https://www.google.com/search?q=weather")),
                "<html><body>Sunny</body></html>"));
        WebViewController webViewController = appWorker().getWebViewController();
        WebView webView = webViewController.webViewWrapper.webView;

        // The close reaches the search state, whose change the app's worker reacts to.
        webViewController.chromeDelegate.onCloseWindow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
