package com.google.android.apps.gsa.legacyui.actioncards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.ErrorCard;
import com.google.android.apps.gsa.extradex.actionsui.VoiceActionController;
import com.google.android.apps.gsa.extradex.actionsui.modular.AbsoluteTimeArgumentView;
import com.google.android.apps.gsa.legacyui.VelvetActivity;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.TimeOfDayArgument;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.android.googlequicksearchbox.R;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.googlequicksearchbox.StartApp;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The action cards of the search screen: once the "actionsui" plug-in is loaded from the app's
 * mergedextradex jar, an action card of the query is built by the plug-in's entry point around a
 * VoiceActionController, and the presenter hands refreshes to that controller.
 */
@RunWith(RobolectricTestRunner.class)
// A device's WebView reports the results page loaded; without it the page's load times out into
// an error card of its own.
@Config(shadows = StartApp.DeviceWebView.class)
public class ActionCardsTest {
    private searchserver.SearchServer server;

    /**
     * The screen's query is searched as the app searches it, from the search server's stand-in; a
     * search that failed would show its own error card in front of the action's.
     */
    @Before
    public void startSearchServer() throws Exception {
        server = new searchserver.SearchServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("search_domain", server.domain()).putBoolean("use_http_search_scheme", true).commit();
    }

    @After
    public void stopSearchServer() {
        server.stop();
    }

    /**
     * Opens the results screen for a search intent of the query, as the launcher's search activity
     * hands it on.
     */
    private VelvetPresenter searchFor(String query) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        ExtraDexRegistry registry = ((VelvetApplication) app).getCoreComponent().getGateway();
        Intent search = new Intent("com.google.android.googlequicksearchbox.GOOGLE_SEARCH").putExtra("query", query);
        Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, search).setup().get()).getNextStartedActivity();
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, next).setup().get();
        java.lang.reflect.Field field = VelvetActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        VelvetPresenter presenter = (VelvetPresenter) field.get(activity);

        assertSame(registry, presenter.cardFactoryHolder.futureManager.get());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !presenter.serviceConnected; i++) {
            looper.runOneTask();
        }
        looper.idle();
        return presenter;
    }

    @Test
    public void anErrorOfTheQueryShowsItsCardThroughAVoiceActionController() throws Exception {
        VelvetPresenter presenter = searchFor("weather");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        StateEventBus bus = presenter.state;
        // The query's answer holds an action: the screen shows the actions in front of the results.
        SearchError error = new SearchError(Query.EMPTY.withQueryChars("weather"), 1);
        ((ActionState) bus.getState(ActionState.class)).setQueryAndData(
                ((SearchState) bus.getState(SearchState.class)).committedQuery,
                new ActionData(Collections.<VoiceAction>singletonList(error), 5));
        // The screen loads the actionsui plug-in in the background and shows the card once it is there.
        for (int i = 0; i < 300 && !(presenter.frontPresenter instanceof ActionsPresenter && ((ActionsPresenter)
                presenter.frontPresenter).cards.stream().anyMatch(card -> card.card.action == error)); i++) {
            Thread.sleep(20);
            looper.idle();
        }

        ActionsPresenter actions = (ActionsPresenter) presenter.frontPresenter;
        // The action shows once, alone.
        assertEquals(1, actions.cards.size());
        CardEntry entry = actions.cards.get(0);
        assertSame(error, entry.card.action);
        assertTrue(entry.cardPresenter instanceof VoiceActionController);
        VoiceActionController controller = (VoiceActionController) entry.cardPresenter;
        // A refresh of the presenter reaches the card once.
        actions.onBundleReceived(38, null);
        assertTrue(controller.consumeRefreshPending());
        assertFalse(controller.consumeRefreshPending());
        // The error's card is on the screen, with its message.
        View card = findView(presenter.host.getWindow().getDecorView(), ErrorCard.class);
        assertFalse(((TextView) card.findViewById(R.id.error_text)).getText().toString().isEmpty());
    }

    /**
     * A typed alarm is tagged on the device by the pumpkin worker, which the query's eligibility
     * loads, once its tagger is initialized; the on-device modular action factory (the offline
     * plug-in's, for the spoken language en-US) makes the parse an alarm action, which the screen
     * shows as the card of its arguments: the card's view is in the activity's view hierarchy, its
     * time row showing the alarm's time. An alarm with no date is for the next time that its time
     * of day comes: here the hour before this one, which has passed today (or, in the first hour
     * of a day, is still to come).
     */
    @Test
    public void aTypedAlarmIsTaggedOnTheDeviceAndShowsItsCard() throws Exception {
        int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 23) % 24;
        VelvetPresenter presenter = searchFor("wake me up at " + hour + ":00");
        ModularAction alarm = waitForAlarmCard(presenter, hour);

        assertEquals("PumpkinState:available", presenter.state.getState(PumpkinState.class).toString());
        assertNotNull(alarm);
        TimeOfDayArgument argument = (TimeOfDayArgument) alarm.arguments.get(0);
        assertEquals(hour, argument.getDateTime().time.hour);
        assertEquals(0, argument.getDateTime().time.minute);
        assertTrue(argument.getTimeMillis() > System.currentTimeMillis());
        View row = findView(presenter.host.getWindow().getDecorView(), AbsoluteTimeArgumentView.class);
        assertNotNull(row);
        // The row shows the time alone, not "... is in the past".
        CharSequence text = ((TextView) row.findViewById(R.id.argument_value)).getText();
        assertTrue(text.toString(), text.toString().matches("\\d{1,2}:00\\W*([AP]M)?"));
    }

    /**
     * An alarm typed on the screen's own plate after an intent's query is tagged and shows its card
     * too, alone: its results page, which the web view loads again once the results are set, did not
     * fail. A second typed alarm shows its card too: the screen lets go of the first query's cards
     * presenter, which leaves the search service's state bus with it.
     */
    @Test
    public void alarmsTypedOnTheScreensPlateShowTheirCards() throws Exception {
        VelvetPresenter presenter = searchFor("weather");
        EditText box = (EditText) presenter.host.getWindow().getDecorView().findViewById(R.id.search_box);
        box.requestFocus();
        box.setText("set an alarm for 8 am");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitForAlarmCard(presenter, 8));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(presenter.queryState.getError());
        assertEquals(1, ((ActionsPresenter) presenter.frontPresenter).cards.size());
        box.requestFocus();
        box.setText("wake me up at 11 pm");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitForAlarmCard(presenter, 23));
    }

    /** The cards' logged requests still reach the cards once the screen has resumed them. */
    @Test
    public void theCardsKeepTheirLoggerListenerWhileResumed() throws Exception {
        VelvetPresenter presenter = searchFor("set an alarm for 8 am");
        assertNotNull(waitForAlarmCard(presenter, 8));
        assertTrue(((ActionsPresenter) presenter.frontPresenter).eventLogger.listener instanceof LoggerListener);
    }

    /** Runs the screen until the cards show an alarm for the hour, and returns it (null if none comes). */
    private static ModularAction waitForAlarmCard(VelvetPresenter presenter, int hour) throws Exception {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (presenter.frontPresenter instanceof ActionsPresenter) {
                for (CardEntry card : ((ActionsPresenter) presenter.frontPresenter).cards) {
                    if (card.card.action instanceof ModularAction && ((TimeOfDayArgument) ((ModularAction) card.card.action)
                            .arguments.get(0)).getDateTime().time.hour == hour) {
                        return (ModularAction) card.card.action;
                    }
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    private static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findView(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
