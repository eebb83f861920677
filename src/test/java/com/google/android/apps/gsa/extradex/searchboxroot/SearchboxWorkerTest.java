package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;

import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;
import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceClientStub;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.config.SearchboxSuggestConfig;
import com.google.common.e.a.ce;
import com.google.common.e.a.es;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The searchbox worker, as the search service loads it from the searchboxroot entry point. */
@RunWith(RobolectricTestRunner.class)
public class SearchboxWorkerTest {
    /** The client that attaches to the service with a search box. */
    private static final class Client extends NoOpSearchServiceUiCallback {
        final Binder binder = new Binder();
        final List<Integer> events = new ArrayList<>();
        Bundle suggestConfig;
        final List<Response> responses = new ArrayList<>();

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        @Override
        public void onEvent(int eventType, Bundle parameters) {
            this.events.add(eventType);
            if (eventType == 15) {
                this.suggestConfig = parameters;
            }
        }

        @Override
        public void onResponse(Response response) {
            this.responses.add(response);
        }
    }

    private SearchServiceComponent component;
    private SearchboxWorkerImpl worker;
    private Client client;
    private ActiveRequest request;

    @Before
    public void setUp() {
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        // The app builds the service's component, and the module worker hands it to the entry point.
        component = ((SearchService.ComponentFactory) RuntimeEnvironment.getApplication())
                .createSearchServiceComponent(new SearchServiceModule(service));
        worker = (SearchboxWorkerImpl) new EntryPoint().createWorker(component);
        client = new Client();
        SearchServiceClientStub binder = (SearchServiceClientStub) service.onBind(new Intent());
        request = (ActiveRequest) binder.connect(7L, client, new ClientConfig(1L << 44, "searchbox-test"));
    }

    private void attach() {
        component.legacySearchController().setActiveClient(request);
        shadowOf(Looper.getMainLooper()).idle();
        worker.handleStateChange(new StateEvent(32L));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAttachingSearchboxClientGetsTheSuggestConfig() throws Exception {
        attach();
        // From this worker, and from the one that the service itself loads for a searchbox client.
        assertEquals(15, (int) client.events.get(0));
        SearchboxSuggestConfig config = MessageNano.mergeFrom(new SearchboxSuggestConfig(),
                client.suggestConfig.getByteArray("SearchboxSuggestConfig"));
        assertEquals(component.gsaConfigFlags().getBoolean(838), config.zeroPrefixEnabled);
        assertEquals(component.gsaConfigFlags().getInteger(1115), config.suggestDelayMillis);

        // A client without a search box is not attached, and gets nothing.
        client.events.clear();
        worker.dispose();
        ActiveRequest other = (ActiveRequest) ((SearchServiceClientStub) Robolectric.buildService(SearchService.class)
                .create().get().onBind(new Intent())).connect(8L, client, new ClientConfig(0L, "other"));
        component.legacySearchController().activeClient = other;
        worker.handleStateChange(new StateEvent(32L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.events.isEmpty());
    }

    @Test
    public void onceTheClientIsReadyTheCorporaAreUpdatedAndContactsWatched() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        component.searchState().attachClient(7L, null, null, 0, true);
        attach();
        // The delta update of the app's corpora is started.
        Intent update = shadowOf(app).getNextStartedService();
        while (update != null && !UpdateIcingCorporaService.class.getName().equals(update.getComponent().getClassName())) {
            update = shadowOf(app).getNextStartedService();
        }
        assertNotNull(update);
        assertEquals(UpdateIcingCorporaService.class.getName(), update.getComponent().getClassName());
        assertEquals(UpdateIcingCorporaService.createDeltaUpdateIntent(app).getExtras().toString(),
                update.getExtras().toString());
        // The contacts are watched until the worker goes (the service's own worker watches too).
        int watching = shadowOf(app.getContentResolver())
                .getContentObservers(ContactsContract.Contacts.CONTENT_URI).size();
        assertTrue(watching >= 1);
        worker.dispose();
        assertEquals(watching - 1, shadowOf(app.getContentResolver())
                .getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
    }

    /** The client reports a click on a suggestion, as its search box does. */
    private void click(Suggestion suggestion) {
        Bundle click = new Bundle();
        click.putParcelable("Suggestion", suggestion);
        click.putString("Source", "test");
        ce stats = new ce();
        stats.hPi = new es();
        click.putByteArray("SuggestionStats", MessageNano.toByteArray(stats));
        component.searchboxState().queryBundle = click;
        worker.onStateChanged(new StateEvent(32768L));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickingASuggestionCommitsItOrOpensItsLink() {
        attach();
        component.searchboxState().suggestMode = 1;
        component.searchState().query = Query.EMPTY.withQueryChars("weath");
        worker.onStateChanged(new StateEvent(1L));
        click(new Suggestion("weather today", 0, 0, null, null, null, null, 0, null));
        Query committed = component.searchState().committedQuery;
        assertEquals("weather today", committed.getText());
        assertTrue(committed.isCommitted());

        // A suggestion that names a link opens it instead.
        Bundle link = new Bundle();
        link.putString("url", "https://example.com/weather");
        click(new Suggestion("example.com", 0, 0, null, link, null, null, 0, null));
        assertEquals("weather today", component.searchState().committedQuery.getText());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://example.com/weather", opened.getDataString());
    }

    @Test
    public void typingSendsTheClientTheMergedSuggestions() {
        attach();
        component.searchboxState().suggestMode = 1;
        component.searchState().query = Query.EMPTY.withQueryChars("weather");
        worker.onStateChanged(new StateEvent(1L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, client.responses.size());
        assertNotNull(client.responses.get(0));

        // The same text again asks for nothing new.
        worker.onStateChanged(new StateEvent(1L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, client.responses.size());
    }
}
