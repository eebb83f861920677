/*
 * Tests that the worker made by EntryPoint tags a typed query on the device and files the outcome
 * in the shared PumpkinState, keyed by that query. setUp builds a real search service component
 * under Robolectric and seeds one shared preference before the worker exists. It then keeps the
 * component's PumpkinState so assertions read what the worker wrote. typeAndWait drives every
 * test: it commits the text, tells the worker the state changed, and polls until action data
 * appears for the query. Tests then compare the filed value with the tagger result kept in the
 * component's search stats.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.search.Query;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The pumpkin worker, as the search service loads it from the pumpkin entry point. */
@RunWith(RobolectricTestRunner.class)
public class PumpkinWorkerTest {
    private SearchServiceComponent component;
    private PumpkinWorker worker;
    private PumpkinState pumpkin;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        // The user taught the app who "mom" is.
        component.sharedPreferences().edit().putString("relationship_mom", "Ann Lee").commit();
        // The worker is created only after the preference commit, so the relationship is already
        // stored when it is built and when the first query arrives.
        worker = (PumpkinWorker) new EntryPoint().createWorker(component);
        pumpkin = component.pumpkinState();
    }

    private Query typeAndWait(String text) throws Exception {
        component.searchState().commitQuery(Query.EMPTY.withQueryChars(text));
        // The query is read back from the search state rather than built locally, so lookups use
        // the committed object the worker sees.
        Query query = component.searchState().query;
        // Committing the query does not by itself reach the worker in this test; this call hands
        // it the change.
        worker.onStateChanged(new StateEvent(1L));
        // Polls at most 100 rounds of 20 ms, about two seconds, idling the main looper each round
        // so work posted to it can run. On timeout it returns anyway, and a test expecting data
        // then sees null.
        for (int i = 0; i < 100 && pumpkin.getActionDataFor(query) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return query;
    }

    @Test
    public void aTypedCommandIsTaggedOnTheDeviceAndFiledForItsQuery() throws Exception {
        Query query = typeAndWait("call mom");

        // EMPTY is what the worker files for a query it took on the device; compare NONE in the
        // tests where no grammar or state accepts the query.
        assertSame(ActionData.EMPTY, pumpkin.getActionDataFor(query));
        assertEquals("CallContact", component.searchStats().getLastTaggerResult().actionName);
        assertEquals("mom", component.searchStats().getLastTaggerResult().actionParse.slots[0].value);
    }

    @Test
    public void theTaggersActionFactoryIsMadeOffTheMainThreadWithoutAThreadWarning() throws Exception {
        typeAndWait("call mom");

        // Any ThreadChecks log line naming createModularActionFactory would mean the factory was
        // built on the main thread.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThreadChecks")) {
            assertFalse(item.msg, item.msg.contains("createModularActionFactory"));
        }
    }

    @Test
    public void aQueryThatNoGrammarTakesLeavesTheServersActions() throws Exception {
        Query query = typeAndWait("weather in paris");

        assertSame(ActionData.NONE, pumpkin.getActionDataFor(query));
        assertNull(component.searchStats().getLastTaggerResult());
    }

    @Test
    public void anAnswerToACardIsNotTakenWithoutACardOnScreen() throws Exception {
        // "cancel" is in the grammar and enabled, but only answers a card in progress.
        Query query = typeAndWait("cancel");

        assertSame(ActionData.NONE, pumpkin.getActionDataFor(query));
        assertNull(component.searchStats().getLastTaggerResult());
    }

    @Test
    public void aSpokenLanguageWithoutTheTaggerMakesPumpkinUnavailable() throws Exception {
        // The spoken language lives in the audio session's preferences, not the component's shared
        // preferences written in setUp.
        component.audioSessionConfig().settings.getPreferences().edit()
                .putString("spoken-language-bcp-47", "fr-FR").commit();
        // The preference change reaches the worker only through this event, named by the
        // preference key.
        worker.onLegacyEvent("spoken-language-bcp-47");

        assertEquals("PumpkinState:unavailable", pumpkin.toString());
        Query query = typeAndWait("call mom");
        // An unavailable state files nothing, so the lookup gives null rather than NONE, and
        // typeAndWait spends its full wait.
        assertNull(pumpkin.getActionDataFor(query));
    }
}
