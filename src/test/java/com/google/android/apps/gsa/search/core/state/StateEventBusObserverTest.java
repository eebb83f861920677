package com.google.android.apps.gsa.search.core.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service's state bus hands an observer each settled event that carries any flag of its mask
 * (the search controller asks for every state's flag and so sees each change), and no other.
 */
@RunWith(RobolectricTestRunner.class)
public class StateEventBusObserverTest {
    @Test
    public void observerSeesEachEventWithAnyOfItsFlags() {
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) RuntimeEnvironment.getApplication())
                .createSearchServiceComponent(new SearchServiceModule(service));
        StateEventBus bus = component.stateEventBus();
        final List<StateEvent> seen = new ArrayList<>();
        final long corpusFlag = 2147483648L;
        final long graphFlag = 65536L;
        bus.addObserver(new StateObserver() {
            @Override
            public long getRequiredFlags() {
                return corpusFlag | graphFlag;
            }

            @Override
            public void onStateChanged(StateEvent event) {
                seen.add(event);
            }
        });
        seen.clear();

        // Only the corpus config changes (its pending query is not a background search, so the
        // graph state takes nothing): the event carries one of the two flags.
        ((CorpusConfig) bus.getState(CorpusConfig.class)).setPendingQuery(null);
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).hasAnyFlag(corpusFlag));

        // A change of neither state reaches no one.
        seen.clear();
        ((AudioState) bus.getState(AudioState.class)).notifyChanged();
        assertTrue(seen.toString(), seen.isEmpty());
    }
}
