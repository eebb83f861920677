/*
 * Runs VoiceActionController against a SearchService that Robolectric builds in-process and that a
 * SearchServiceClient reaches through the shadow bind. The controller posts its work on the main
 * looper and writes to the service's own StateEventBus. setUp has to connect, idle, start a
 * session and idle again, in that order, before the tests use the bus. One test schedules and
 * cancels actions and reads ActionState. The other logs outcomes and reads
 * ActionLoggingState.loggedFlags, keyed by the ActionData instance. The tests call idle() after
 * each step so that the posted work lands before they check anything.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.DisambiguationHandler;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.shared.logger.visibility.CardVisibilityLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.protos.actions.nano.ActionEventInfo;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The action card controller over a search service client bound to the service: the action it
 * schedules runs in the service's action state, and the outcome it logs reaches the service's
 * action logging state as loggable events.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActionControllerTest {
    private SearchServiceClient client;
    private StateEventBus bus;
    private TaskRunnerUi runner;
    /**
     * The same action object is passed to every schedule and log call in both tests.
     */
    private final VoiceAction action = new SearchError(Query.EMPTY.withQueryChars("call mom"), 1);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The service's binder is registered with the shadow application, so the client's bind
        // below reaches this exact instance.
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        // The listener callbacks do nothing; the test waits for the connection by draining the
        // looper, not by callback.
        client = new SearchServiceClient(app, new ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
            }

            @Override
            public void onServiceDisconnected() {
            }
        }, new NoOpSearchServiceUiCallback(), new ClientConfig(0L, "test"));
        // connect and startSession each finish on the main looper, so each one is idled before the
        // next step; otherwise the session would start before the bind is done.
        client.connect();
        idle();
        client.startSession(0);
        idle();
        // The bus is the service's own state manager, so the states the tests read from it are the
        // ones the service changes.
        bus = service.stateManager;
        // This runner posts to the main looper's queue, so idle() also runs whatever the
        // controller schedules through it.
        runner = TaskDispatcher.createDefault(new SystemClock(app), Looper.getMainLooper().getQueue());
    }

    private VoiceActionController controller(ActionData data) {
        // Apart from the runner, bus, data, visibility logger, disambiguation handler and client,
        // the arguments are null or lambdas that return null.
        return new VoiceActionController(runner, bus, () -> null, null, data, new CardVisibilityLogger(), null, null,
                new DisambiguationHandler(), () -> null, client);
    }

    @Test
    public void scheduledActionRunsInTheServiceOncePerActionData() {
        VoiceActionController controller = controller(new ActionData(Collections.<VoiceAction>emptyList(), 3));
        // The state is fetched once, and this same instance is checked after every later step.
        ActionState actionState = (ActionState) bus.getState(ActionState.class);
        // The default decision has no positive delay: the action goes to the service at once.
        assertEquals(CardDecision.DEFAULT.executionDelayMs, controller.scheduleAction(action));
        // The equality above would hold for any delay; this line pins that the default is not a
        // positive delay, which is why one idle is enough for execution to be pending.
        assertTrue(CardDecision.DEFAULT.executionDelayMs <= 0);
        idle();
        assertTrue(actionState.isExecutionPending());
        assertTrue(controller.isActionScheduled());

        // A scheduler takes one schedule: after the cancel, a new schedule sends nothing.
        assertTrue(controller.cancelScheduledAction());
        actionState.flags.update(4294967296L, 0L);
        controller.scheduleAction(action);
        idle();
        assertFalse(actionState.isExecutionPending());
        // After the cancel, the second schedule neither marks execution pending nor counts as
        // scheduled.
        assertFalse(controller.isActionScheduled());

        // New action data brings a fresh scheduler.
        controller.setActionData(new ActionData(Collections.<VoiceAction>emptyList(), 4));
        controller.scheduleAction(action);
        idle();
        assertTrue(actionState.isExecutionPending());
    }

    @Test
    public void outcomeIsLoggedOnceWithTheLoggableEventsOfTheActionData() {
        ActionData data = new ActionData(Collections.<VoiceAction>emptyList(), 7);
        data.eventInfo = new ActionEventInfo();
        data.response = new ActionData.Response(null);
        // Only this data carries a response with metadata; the plain data below has none, and the
        // logged flags of the two differ by exactly that.
        data.response.metadata = new ActionData.Metadata("token");
        VoiceActionController controller = controller(data);

        assertTrue(controller.logActionOutcome(action));
        // The first call reports true; a repeat for the same controller and data reports false.
        assertFalse(controller.logActionOutcome(action));
        // The logged flags reach the state only once the looper runs the posted work.
        idle();
        // The action did not run (256), and the response carries a token (128); the second call
        // only repeats the first of them.
        ActionLoggingState logging = (ActionLoggingState) bus.getState(ActionLoggingState.class);
        // loggedFlags is looked up by the ActionData instance itself.
        assertEquals(Integer.valueOf(256 | 128), logging.loggedFlags.get(data));

        ActionData plain = new ActionData(Collections.<VoiceAction>emptyList(), 8);
        plain.eventInfo = new ActionEventInfo();
        // A new controller on new data logs its first outcome again.
        assertTrue(controller(plain).logActionOutcome(action));
        idle();
        assertEquals(Integer.valueOf(256), logging.loggedFlags.get(plain));
    }

    /**
     * Runs the tasks queued on the main looper now, binder and runner work included, before the
     * caller checks any state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
