/*
 * Builds the request info for a voice query with RequestProtoBuilderTask, using a
 * RequestProtoBuilder made from the service component's search URL helper and config flags. It
 * checks that the request carries the search path. The task runs directly through call() on the
 * test thread.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.speech.protos.s3.HttpRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A voice search's pinhole params: the search request that goes with its speech request. */
@RunWith(RobolectricTestRunner.class)
public class RequestProtoBuilderTaskTest {

    @Test
    public void aVoiceQueryGetsTheSearchRequestOfTheSearchUrl() throws Exception {
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) RuntimeEnvironment.getApplication())
                .createSearchServiceComponent(new SearchServiceModule(service));
        // A device's runtime names its HTTP user agent; Robolectric's names none.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        // The property is set only around the call, and the finally block clears it even if the
        // call or assertion fails, so later tests see no agent.
        try {
            // call() returns an untyped result, cast here to the HttpRequestInfo the builder
            // produces.
            HttpRequestInfo info = (HttpRequestInfo) new RequestProtoBuilderTask(
                    new RequestProtoBuilder(component.searchUrlHelper(), component.gsaConfigFlags()),
                    "PinholeParamsBuilderTask", 1, 0, Query.EMPTY.asVoiceSearch(), "session").call();
            // The path comes from the search URL the component's helper builds.
            assertEquals("/search", info.path);
        } finally {
            System.clearProperty("http.agent");
        }
    }
}
