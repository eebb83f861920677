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
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.state.WebViewState;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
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
    private WebViewWorkerImpl worker;
    private SearchState searchState;
    private WebViewRenderState renderState;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // This test's worker stands alone: the module worker does not load the app's own beside it.
        ((ModuleState) component.stateEventBus().getState(ModuleState.class)).markModuleExcluded("webview");
        worker = (WebViewWorkerImpl) new EntryPoint().createWorker(component);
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

    @Test
    public void resultsPageIsLoadedIntoTheWebViewAndEndsLoaded() {
        Query query = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult result = commitWithFetch(query);
        result.setWebPage(new SearchApiHandle(new UriRequest(Uri.parse("https://www.google.com/search?q=weather")),
                "<html><body>Sunny</body></html>"));

        worker.onStateChanged(new StateEvent(1L));

        WebViewController controller = worker.getWebViewController();
        WebView webView = controller.webViewWrapper.webView;
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Sunny"));
        assertTrue(renderState.isCommitted(query));

        controller.webViewClient.onPageFinished(webView, "https://www.google.com/search?q=weather");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WebViewState.LOADED, renderState.state);
        assertTrue(renderState.readyToShow);
    }

    @Test
    public void fetchThatFailsBeforeItsPageEndsInASearchError() {
        Query query = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult result = commitWithFetch(query);
        result.onError(new GsaIOException(851969));

        worker.onStateChanged(new StateEvent(1L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WebViewState.ERROR, renderState.state);
        assertNotNull(renderState.getErrorFor(query));
    }

    @Test
    public void pageThatClosesItsWindowIsReloadedOnTheNextPass() {
        Query query = Query.EMPTY.withQueryChars("weather").asCommit();
        FetchResult result = commitWithFetch(query);
        result.setWebPage(new SearchApiHandle(new UriRequest(Uri.parse("https://www.google.com/search?q=weather")),
                "<html><body>Sunny</body></html>"));
        worker.onStateChanged(new StateEvent(1L));
        WebViewController controller = worker.getWebViewController();
        WebView webView = controller.webViewWrapper.webView;

        controller.chromeDelegate.onCloseWindow();
        shadowOf(Looper.getMainLooper()).idle();
        worker.onStateChanged(new StateEvent(1L));

        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
