/*
 * Tests ActionCardHost, which shows a dialog listing an entry's action options and handles a pick.
 * The host is built around a NowRemoteClient whose task runner is a proxy: UI work runs at once,
 * while background work is queued in backgroundTasks for the test to run. The CardActionListener
 * proxy hands out that client and logs every other call, by name and arguments, into calls. Each
 * test can then check which listener calls a pick made and in what order, whether the host reports
 * itself finished, and whether the dialog has closed.
 */
package com.google.android.apps.gsa.extradex.nowcards.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.googlequicksearchbox.R;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.ActionIcon;
import com.google.protos.now.entries.ActionOption;
import com.google.protos.now.entries.ActionPayload;
import com.google.protos.now.entries.ActionSelector;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.EntryAction;
import com.google.protos.sidekick.training.TrainingQuestionProto;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A card's action dialog: its option rows, and what picking an option runs, records and ends. */
@RunWith(RobolectricTestRunner.class)
public class ActionCardHostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each element is a method name followed by its argument array, in call order. Calls to
     * getRemoteClient are answered directly and are not logged.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Runnables posted through runNonUi methods stay here unrun until a test runs them by hand,
     * which is how the training-question test controls when the lookup finishes.
     */
    private final List<Runnable> backgroundTasks = new ArrayList<>();

    /** A task runner that keeps background work until the test runs it, and runs UI work at once. */
    private TaskRunner taskRunner() {
        // Method names are matched by prefix, so every runNonUi or runUi variant is handled; each
        // is expected to take the Runnable as its first argument. Every call returns null.
        return (TaskRunner) Proxy.newProxyInstance(TaskRunner.class.getClassLoader(), new Class<?>[]{TaskRunner.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("runNonUi")) {
                        backgroundTasks.add((Runnable) args[0]);
                    } else if (method.getName().startsWith("runUi")) {
                        ((Runnable) args[0]).run();
                    }
                    return null;
                });
    }

    /**
     * Each call makes a new host with its own client, while the listener's calls list is shared by
     * the test instance. The TextResolver is built with null.
     */
    private ActionCardHost host() {
        NowRemoteClient client = new NowRemoteClient(app, taskRunner());
        CardActionListener listener = (CardActionListener) Proxy.newProxyInstance(
                CardActionListener.class.getClassLoader(), new Class<?>[]{CardActionListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getRemoteClient")) {
                        return client;
                    }
                    calls.add(new Object[]{method.getName(), args});
                    return null;
                });
        return new ActionCardHost(app, listener, new ActionHelperSpec(), new TextResolver(null));
    }

    /**
     * An actionType of 0 leaves the option without an ActionSelector, which the host treats as an
     * option that only closes the dialog. Any other type gets a selector with an empty payload,
     * and a pick passes that payload on to recordAction.
     */
    private static ActionOption option(String label, int actionType) {
        ActionOption option = new ActionOption();
        option.label = label;
        if (actionType != 0) {
            option.actionSelector = new ActionSelector();
            option.actionSelector.actionType = actionType;
            option.actionSelector.actionDetails = new ActionPayload();
        }
        return option;
    }

    /**
     * The host matches an entry action to an option through this type. The two flags then decide
     * whether a pick dismisses the entry and whether it requests a refresh.
     */
    private static EntryAction action(int type, boolean removesCard, boolean requiresRefresh) {
        EntryAction action = new EntryAction();
        action.type = type;
        action.removesCard = removesCard;
        action.requiresRefresh = requiresRefresh;
        return action;
    }

    private static Entry card(ActionOption[] options, EntryAction... actions) throws Exception {
        Entry entry = new Entry();
        entry.actionOptions = options;
        entry.entryActions = actions;
        // The card comes as the service sends it.
        return Entry.parseFrom(MessageNano.toByteArray(entry));
    }

    /**
     * Icon type 2 maps to a local drawable, shown in the icon view with icon_web hidden. An image
     * URL shows icon_web instead. Type 999 has no drawable, so both views are hidden. getView
     * returns the convertView it is given, so each field is set afresh for every row; otherwise
     * the previous option's description or icon would stay.
     */
    @Test
    public void rowsShowLabelDescriptionAndOneIconEvenWhenRecycled() throws Exception {
        ActionOption play = option("Play", 0);
        play.icon = new ActionIcon().setIconType(2);
        play.contentDescription = new FormattedText();
        play.contentDescription.text = "Play the trailer";
        ActionOption remote = option("Open", 0);
        remote.icon = new ActionIcon().setImageUrl("https://example.com/icon.png");
        ActionOption unknown = option("Other", 0);
        unknown.icon = new ActionIcon().setIconType(999);
        Entry entry = card(new ActionOption[]{play, remote, unknown});

        AlertDialog dialog = host().show(entry);
        ListAdapter adapter = dialog.getListView().getAdapter();
        assertEquals(3, adapter.getCount());
        FrameLayout parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        TextView label = row.findViewById(R.id.label);
        assertEquals("Play", label.getText().toString());
        assertEquals("Play the trailer", label.getContentDescription().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.icon_web).getVisibility());

        // The recycled row takes the remote icon and loses the description and the local icon.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Open", label.getText().toString());
        assertNull(label.getContentDescription());
        assertEquals(View.GONE, row.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_web).getVisibility());

        // An icon type without a drawable shows no icon at all.
        adapter.getView(2, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.icon_web).getVisibility());
    }

    @Test
    public void pickRecordsTheFirstMatchingEntryActionThenRefreshesRemovesAndCloses() throws Exception {
        ActionOption notInterested = option("Not interested", 5);
        Entry entry = card(new ActionOption[]{option("Keep", 0), notInterested},
                action(4, false, false), action(5, true, true), action(5, false, false));
        ActionCardHost host = host();
        AlertDialog dialog = host.show(entry);

        // The pick goes through the dialog's own list.
        dialog.getListView().performItemClick(null, 1, 1);
        // Idling the main looper runs anything the dialog has posted before the calls are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(3, calls.size());
        assertEquals("recordAction", calls.get(0)[0]);
        Object[] recorded = (Object[]) calls.get(0)[1];
        assertSame(entry, recorded[0]);
        // recordAction gets the entry, the option's action type and the very payload object held
        // by the parsed entry, not a copy.
        assertEquals(5, recorded[1]);
        assertSame(entry.actionOptions[1].actionSelector.actionDetails, recorded[2]);
        // requestRefresh and then dismissEntry follow from requiresRefresh and removesCard on the
        // matched entry action, in that order.
        assertEquals("requestRefresh", calls.get(1)[0]);
        // The matched entry action removes the card although the option does not.
        assertEquals("dismissEntry", calls.get(2)[0]);
        assertTrue(host.isFinished());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionWithoutSelectorOrOutOfRangeOnlyCloses() throws Exception {
        Entry entry = card(new ActionOption[]{option("Keep", 0)}, action(5, true, true));
        ActionCardHost host = host();
        AlertDialog dialog = host.show(entry);
        new CardActionClickListener(host, entry).onClick(dialog, 0);
        assertTrue(calls.isEmpty());
        assertTrue(host.isFinished());

        dialog = host.show(entry);
        new CardActionClickListener(host, entry).onClick(dialog, 7);
        assertTrue(calls.isEmpty());
        assertTrue(host.isFinished());
    }

    @Test
    public void trainingQuestionKeepsTheHostOpenUntilItIsResolved() throws Exception {
        // removesCard is set on the option itself, which has no selector, and the entry has no
        // entry actions.
        ActionOption answer = option("Tell me more", 0);
        answer.removesCard = true;
        answer.trainingQuestion = new TrainingQuestionProto();
        Entry entry = card(new ActionOption[]{answer});
        ActionCardHost host = host();
        AlertDialog dialog = host.show(entry);

        new CardActionClickListener(host, entry).onClick(dialog, 0);
        assertFalse(host.isFinished());
        assertTrue(host.pendingTrainingQuestion);
        // Resolving the question is posted as exactly one background task, which stays queued
        // until the test runs it.
        assertEquals(1, backgroundTasks.size());

        // Without the Now service the question resolves to none; the host then ends as picked.
        backgroundTasks.get(0).run();
        assertTrue(host.isFinished());
        assertFalse(host.pendingTrainingQuestion);
        // Only dismissEntry is called, coming from the option's own removesCard. Nothing is
        // recorded, because the option has no selector.
        assertEquals(1, calls.size());
        assertEquals("dismissEntry", calls.get(0)[0]);
    }
}
