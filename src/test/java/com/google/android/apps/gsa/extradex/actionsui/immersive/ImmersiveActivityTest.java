/*
 * Drives ImmersiveActivity and ImmersiveActionsPresenter with one fake Ui object that plays every
 * factory role. Ui records each TextActionView it creates and keeps the last ActionCardController
 * it was handed. It wraps an action view's TextView in an ActionCardView. The first test attaches
 * the activity to a host Activity and checks the plate and the pending service bind. The others
 * build a presenter by hand, assign its service and then its callbacks, and push actions through
 * showCards with an index that picks the action to show.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.assist.AssistSearchPlate;
import com.google.android.apps.gsa.extradex.actionsui.ActionsUiComponent;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardController;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCardViewFactory;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionView;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionViewFactory;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.googlequicksearchbox.R;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dagger.Lazy;

/**
 * The immersive actions screen: it connects to the search service and sends its empty voice
 * query, shows each action the service reports on one card, and leaves when the card is
 * dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveActivityTest {
    /**
     * Used to resolve the toast's expected string resource.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** An action's view as the actionsui jar hands one in: it shows the action's text. */
    static final class TextActionView implements ActionView {
        /**
         * The text view that createCardView below wraps into the card.
         */
        final TextView view;
        VoiceAction action;
        /**
         * Counts updateView calls, so a test can tell that a reused view was refreshed exactly
         * once.
         */
        int updates;

        TextActionView(Context context) {
            view = new TextView(context);
        }

        @Override
        public void setAction(VoiceAction action) {
            this.action = action;
        }

        @Override
        public void updateView() {
            updates++;
            // String.valueOf renders a null action as "null" instead of throwing.
            view.setText(String.valueOf(action));
        }
    }

    /** The UI factories that the plug-in's loader hands the screen. */
    static final class Ui implements ActionsUiComponent, ActionsComponent, ActionViewFactory, ActionCardViewFactory {
        final List<TextActionView> created = new ArrayList<>();
        /**
         * Holds the controller from the most recent createActionView call; the dismiss check calls
         * through it.
         */
        ActionCardController controller;

        @Override
        public ActionsComponent createActionsComponent(ActionsUiParams params) {
            // Returning this ties every factory role to one object, so the created views and the
            // controller are all visible on it.
            return this;
        }

        @Override
        public ActionCardViewFactory getCardsUi() {
            return this;
        }

        @Override
        public ActionViewFactory getActionsUi() {
            return this;
        }

        @Override
        public ListenableFuture getEmbeddableCardsFuture() {
            // An already completed future with a null result.
            return Futures.immediateFuture(null);
        }

        @Override
        public ActionView createActionView(VoiceAction action, ActionCardController controller) {
            this.controller = controller;
            TextActionView view = new TextActionView(RuntimeEnvironment.getApplication());
            created.add(view);
            return view;
        }

        @Override
        public ActionCardView createCardView(ActionView actionView) {
            // The cast holds only for views made by createActionView above; any other ActionView
            // would throw ClassCastException.
            return new ActionCardView(RuntimeEnvironment.getApplication(), actionView, ((TextActionView) actionView).view);
        }
    }

    /**
     * A Lazy whose get returns null, passed wherever the screen or presenter takes a Lazy.
     */
    private static final Lazy NO_FACTORY = new Lazy() {
        @Override
        public Object get() {
            return null;
        }
    };

    @Test
    public void theScreenBindsTheSearchServiceUnderThePlate() {
        // A real Activity hosts the screen; ImmersiveActivity is attached to it and created by
        // hand instead of being built by Robolectric.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ImmersiveActivity activity = new ImmersiveActivity(NO_FACTORY, new Ui(), null, null);
        activity.attach(host, null);
        activity.onCreate(null);

        // The views are found on the host, so onCreate set its layout on the host.
        AssistSearchPlate plate = (AssistSearchPlate) host.findViewById(R.id.screen_assist_search_plate);
        // Off device, the plate is in mode 3, where a tap on the card area keeps the screen.
        assertEquals(3, plate.mode);
        ViewGroup container = (ViewGroup) host.findViewById(R.id.action_card_container);
        container.performClick();
        assertFalse(host.isFinishing());
        // The search service is being bound; the session and its query wait for the connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertFalse(activity.service.isConnected());
    }

    @Test
    public void eachActionShowsOnTheOneCardAndDismissLeaves() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FrameLayout container = new FrameLayout(host);
        AssistSearchPlate plate = new AssistSearchPlate(host);
        // The plate is put in mode 3 by hand, the mode the activity test saw on its plate.
        plate.initializeMode(3);
        Ui ui = new Ui();
        final List<Intent> started = new ArrayList<>();
        // Records the intents instead of starting them and reports success.
        IntentStarter starter = new IntentStarter(host) {
            @Override
            public boolean startIntents(Intent... intents) {
                started.addAll(Arrays.asList(intents));
                return true;
            }
        };
        // The same Ui serves as both the card factory and the action view factory.
        ImmersiveActionsPresenter presenter = new ImmersiveActionsPresenter(host, starter, ui, ui, container, plate, NO_FACTORY, false);
        presenter.service = new SearchServiceClient(host, null, presenter, ClientConfig.NONE);
        // The callbacks are built after the service is assigned, because they take
        // presenter.service.
        presenter.callbacks = new ActionsCallbacks(presenter.factory, presenter.service, presenter.dismissListener);

        Query query = Query.EMPTY.withQueryChars("weather");
        SearchError first = new SearchError(query, 1);
        SearchError second = new SearchError(query, 2);
        // No action at the index: nothing is shown.
        presenter.showCards(query, Arrays.asList(new ParcelableVoiceAction(first)), CardDecision.NONE, -1);
        assertEquals(0, container.getChildCount());

        // Index 0 picks the first action: one action view is created and its card is added.
        presenter.showCards(query, Arrays.asList(new ParcelableVoiceAction(first)), CardDecision.NONE, 0);
        assertEquals(1, container.getChildCount());
        assertEquals(1, ui.created.size());
        assertSame(first, ui.created.get(0).action);
        // The controller answers with the decision of the action on screen only.
        assertSame(CardDecision.NONE, presenter.callbacks.getCardDecision(first));

        // A later action reuses the card; a card removed meanwhile is put back.
        container.removeAllViews();
        presenter.showCards(query, Arrays.asList(new ParcelableVoiceAction(second)), CardDecision.DEFAULT, 0);
        // Still one created view: the second action is put into the first view and updated once,
        // and no new view is created.
        assertEquals(1, ui.created.size());
        assertSame(second, ui.created.get(0).action);
        assertEquals(1, ui.created.get(0).updates);
        assertEquals(1, container.getChildCount());
        assertSame(CardDecision.DEFAULT, presenter.callbacks.getCardDecision(second));
        // The first action's decision is still NONE after the second shows with DEFAULT, so each
        // action keeps its own decision.
        assertSame(CardDecision.NONE, presenter.callbacks.getCardDecision(first));

        // Only the first intent of a list is started.
        Intent one = new Intent("one");
        presenter.startIntents(new Intent[]{one, new Intent("two")});
        assertEquals(Arrays.asList(one), started);

        presenter.onVoiceAction(new ParcelableVoiceAction(first));
        // A search error that arrives through onVoiceAction shows the immersive search error
        // string as a toast.
        assertEquals(context.getString(R.string.immersive_actions_search_error), ShadowToast.getTextOfLatestToast());

        assertFalse(host.isFinishing());
        // Dismiss goes through the controller that createActionView received, and that finishes
        // the host.
        ui.controller.dismiss();
        assertTrue(host.isFinishing());
    }

    @Test
    public void anActionWithNoCardLeavesTheNextActionItsOwnCard() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FrameLayout container = new FrameLayout(host);
        final Ui ui = new Ui();
        // Here the card factory is separate from the action view factory, so it can refuse the
        // first card.
        ActionCardViewFactory cards = new ActionCardViewFactory() {
            @Override
            public ActionCardView createCardView(ActionView actionView) {
                // The first action shows no card.
                return ui.created.size() == 1 ? null : ui.createCardView(actionView);
            }
        };
        ImmersiveActionsPresenter presenter = new ImmersiveActionsPresenter(host, new IntentStarter(host), cards, ui, container, new AssistSearchPlate(host), NO_FACTORY, false);
        presenter.service = new SearchServiceClient(host, null, presenter, ClientConfig.NONE);
        presenter.callbacks = new ActionsCallbacks(presenter.factory, presenter.service, presenter.dismissListener);

        Query query = Query.EMPTY.withQueryChars("weather");
        presenter.showCards(query, Arrays.asList(new ParcelableVoiceAction(new SearchError(query, 1))), CardDecision.NONE, 0);
        // A null card adds nothing to the container.
        assertEquals(0, container.getChildCount());
        SearchError second = new SearchError(query, 2);
        presenter.showCards(query, Arrays.asList(new ParcelableVoiceAction(second)), CardDecision.NONE, 0);
        assertEquals(1, container.getChildCount());
        // The second action gets a new action view at index 1 rather than reusing the first, whose
        // card was never made.
        assertSame(second, ui.created.get(1).action);
    }
}
