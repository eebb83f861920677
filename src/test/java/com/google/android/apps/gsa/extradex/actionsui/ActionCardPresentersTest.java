/*
 * Drives ErrorActionPresenter, HelpPresenter and EscapeHatchPresenter against real card views
 * under Robolectric. Host records each controller call as a string in calls, launched intents in
 * started, and the follow-on and query arguments. A test wires a card with getContentView,
 * setActionView and setAction, then start, and afterwards reads the card's views or Host's records
 * after clicks. The flags helper builds a GsaConfigFlags whose boolean and integer lookups read
 * from a map, so a test turns a config id on by putting it in that map.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actions.core.HelpAction;
import com.google.android.apps.gsa.extradex.actions.core.NotificationAction;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceActionHost;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.permissions.PermissionRequester;
import com.google.android.apps.gsa.shared.util.permissions.PermissionResultListener;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.protos.actions.model.HelpExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The action cards' presenters: an error card offers a retry and moves between the reconnecting
 * and notification states, a follow-on query on an error asks for a notification, help cycles
 * through its examples, the punt card asks for the microphone once, and the escape hatch leaves
 * the action. Each reaches the card's controller only while its presenter is active.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionCardPresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh Host and
     * empty records.
     */
    private final Host host = new Host(context);

    /** The card's controller as the presenters see it; records what they hand it. */
    static final class Host implements ActionPresenterHost {
        /**
         * Tests compare this list whole, so any extra or reordered controller call fails them.
         */
        final List<String> calls = new ArrayList<>();
        final List<Intent> started = new ArrayList<>();
        /**
         * Holds the four arguments of the last onFollowOnQuery in their order: query, shown
         * action, follow-on action and fromVoice.
         */
        Object[] followOn;
        VoiceAction retried;
        Query query;
        final IntentStarter starter;

        Host(Context context) {
            // Records the intents instead of launching them, and reports success so callers carry
            // on.
            starter = new IntentStarter(context) {
                @Override
                public boolean startIntents(Intent... intents) {
                    started.addAll(Arrays.asList(intents));
                    return true;
                }
            };
        }

        @Override
        public void onFollowOnQuery(Query query, VoiceAction shown, VoiceAction followOn, boolean fromVoice) {
            this.followOn = new Object[]{query, shown, followOn, fromVoice};
        }

        @Override
        public void retry(VoiceAction action) {
            calls.add("retry");
            retried = action;
        }

        @Override
        public void notifyRetryScheduled() {
            calls.add("notifyRetryScheduled");
        }

        @Override
        public void recordUserInteraction(int commitsToTouch, int commitsToAction) {
            calls.add("interaction " + commitsToTouch + "," + commitsToAction);
        }

        @Override
        public void leaveAction() {
            calls.add("leave");
        }

        @Override
        public void continueAction(VoiceAction action, boolean fromVoice) {
            calls.add("continue");
        }

        @Override
        public void openSettings(VoiceAction action, boolean fromVoice) {
            calls.add("settings");
        }

        @Override
        public void startQuery(Query query) {
            this.query = query;
        }

        @Override
        public IntentStarter getIntentStarter() {
            return starter;
        }
    }

    /**
     * Ids missing from the map read as false and 0, and only Boolean.TRUE and Integer values
     * count. For example, putting 992 to true or 1266 to 1 turns those configs on.
     */
    private GsaConfigFlags flags(final Map<Integer, Object> values) {
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        return new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner) {
            @Override
            public boolean getBoolean(int id) {
                return Boolean.TRUE.equals(values.get(id));
            }

            @Override
            public int getInteger(int id) {
                Object value = values.get(id);
                return value instanceof Integer ? (Integer) value : 0;
            }
        };
    }

    private static SearchError error(long flags) {
        // Every error carries the query "weather", which the punt test expects to be searched
        // again, and code 7. The flags are set after construction.
        SearchError error = new SearchError(Query.EMPTY.withQueryChars("weather"), 7);
        error.flags = flags;
        return error;
    }

    private ErrorCard errorCard(ErrorActionPresenter presenter, Map<Integer, Object> values) {
        // All error cards share one preferences file and the locale en-US. The last argument is
        // false here, while the airplane-mode test builds its own card with true.
        ErrorCard card = new ErrorCard(context, context.getSharedPreferences("actionsui-test", 0), flags(values), "en-US", false);
        // Every test creates the content view before handing the card to the presenter, and reads
        // the card's view fields only after this call.
        card.getContentView();
        presenter.setActionView(card);
        return card;
    }

    private static void click(View view) {
        // Clicks closer than the double-tap timeout count once.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void errorCardRetriesTheShownErrorWhileItsPresenterIsActive() {
        ErrorActionPresenter presenter = new ErrorActionPresenter(host, null, null, null, null, null, null);
        ErrorCard card = errorCard(presenter, new HashMap<Integer, Object>());
        SearchError error = error(32L);
        presenter.setAction(error);
        presenter.start();

        // Flag 32 with no config set gives the server_error title and a visible retry button
        // labelled network_error_try_again.
        assertEquals(context.getString(R.string.server_error), card.titleView.getText().toString());
        assertEquals(View.VISIBLE, card.retryButton.getVisibility());
        assertEquals(context.getString(R.string.network_error_try_again), card.retryButton.getText().toString());
        click(card.retryButton);
        // The click hands host.retry the very SearchError given to setAction.
        assertSame(error, host.retried);

        // A stopped presenter's card no longer retries.
        presenter.stop();
        click(card.retryButton);
        // calls still holds a single retry, which shows the click after stop reached nothing.
        assertEquals(Collections.singletonList("retry"), host.calls);

        // Without flag 32, or with config 869 on, there is no retry button.
        ErrorActionPresenter other = new ErrorActionPresenter(host, null, null, null, null, null, null);
        Map<Integer, Object> retryOff = new HashMap<>();
        retryOff.put(869, true);
        ErrorCard noRetry = errorCard(other, retryOff);
        other.setAction(error(32L));
        other.start();
        assertEquals(View.GONE, noRetry.retryButton.getVisibility());
    }

    @Test
    public void aMissingLanguagePackIsOfferedForDownloadAndAirplaneModeOpensSettings() throws Exception {
        java.io.File available = new java.io.File(context.getFilesDir(), "language_packs/available");
        // Writes an en-US pack file, the locale the card was given, under
        // files/language_packs/available, so LanguagePackManager finds a pack it can offer for
        // install.
        available.mkdirs();
        com.google.voice.config.proto.languagepack.LanguagePackInfo pack = new com.google.voice.config.proto.languagepack.LanguagePackInfo();
        pack.bcp47Locale = "en-US";
        pack.version = 3;
        java.nio.file.Files.write(new java.io.File(available, "en-US").toPath(),
                com.google.protobuf.nano.MessageNano.toByteArray(pack));
        ErrorActionPresenter presenter = new ErrorActionPresenter(host, null, null, null, null, null,
                new com.google.android.apps.gsa.languagepack.LanguagePackManager(context));
        Map<Integer, Object> values = new HashMap<>();
        values.put(630, true);
        ErrorCard card = errorCard(presenter, values);
        // With config 630 on, error flags 8 and 32 together give the pack card rather than the
        // retry layout.
        presenter.setAction(error(8L | 32L));
        presenter.start();

        // No pack is installed yet: the card offers the new install, instead of a retry. The title
        // is left empty, so the card collapses to one line that carries the instruction.
        assertEquals(context.getString(R.string.offline_no_language_pack_card_instruction_text_to_install_new),
                card.titleView.getText().toString());
        assertEquals(View.GONE, card.secondaryTextView.getVisibility());
        assertEquals(View.GONE, card.retryButton.getVisibility());
        assertEquals(View.GONE, card.iconView.getVisibility());
        assertEquals(context.getString(R.string.offline_no_language_pack_card_install_button_text),
                card.actionButton.getText().toString());
        // The install click reaches the host as openSettings, after which the card shows the
        // queued text and hides the action button.
        click(card.actionButton);
        assertEquals(context.getString(R.string.offline_no_language_pack_card_instruction_text_queued),
                card.secondaryTextView.getText().toString());
        assertEquals(View.GONE, card.actionButton.getVisibility());
        assertEquals(Collections.singletonList("settings"), host.calls);
        // A later error on the card without a pack problem shows its own title and retry again.
        presenter.setAction(error(256L | 32L));
        // Flags 256 and 32 applied through refreshView bring the same card back to its title and
        // retry button, so the pack layout does not persist.
        presenter.refreshView();
        assertEquals(View.VISIBLE, card.titleView.getVisibility());
        assertEquals(context.getString(R.string.server_error), card.titleView.getText().toString());
        assertEquals(View.VISIBLE, card.retryButton.getVisibility());

        // Offline in airplane mode: the title says so, the text is hidden and settings open.
        ErrorActionPresenter offline = new ErrorActionPresenter(host, null, null, null, null, null, null);
        Map<Integer, Object> offlineFlags = new HashMap<>();
        offlineFlags.put(965, true);
        // This card gets true as its last argument, and with config 965 on, error flag 16 gives
        // the airplane-mode title and an open-settings button.
        ErrorCard airplane = new ErrorCard(context, context.getSharedPreferences("actionsui-test", 0), flags(offlineFlags), "en-US", true);
        airplane.getContentView();
        offline.setActionView(airplane);
        offline.setAction(error(16L));
        offline.start();
        assertEquals(context.getString(R.string.offline_error_card_title_text_airplane_mode), airplane.titleView.getText().toString());
        assertEquals(View.GONE, airplane.secondaryTextView.getVisibility());
        assertEquals(context.getString(R.string.offline_error_card_open_settings_button_text), airplane.actionButton.getText().toString());
        click(airplane.actionButton);
        // The second "settings" comes from the airplane button. The first is still there because
        // the whole test shares one Host.
        assertEquals(Arrays.asList("settings", "settings"), host.calls);
    }

    @Test
    public void refreshMovesTheCardToReconnectingThenToTheNotificationState() {
        ErrorActionPresenter presenter = new ErrorActionPresenter(host, null, null, null, null, null, null);
        Map<Integer, Object> values = new HashMap<>();
        values.put(1266, 1);
        // Config 992 gives the card its notify and home buttons.
        values.put(992, true);
        ErrorCard card = errorCard(presenter, values);
        // The presenter starts on an error with no flags. Only the next error, with flag 2048,
        // applied by refreshView, shows the reconnecting layout.
        presenter.setAction(error(0L));
        presenter.start();

        presenter.setAction(error(2048L));
        presenter.refreshView();
        assertEquals(context.getString(R.string.reconnecting_title), card.titleView.getText().toString());
        // Background retry is opted in by default, so the text tells of the coming notification.
        assertEquals(context.getString(R.string.transient_optin_text), card.secondaryTextView.getText().toString());
        assertEquals(View.GONE, card.retryButton.getVisibility());

        // A NotificationAction for the same query gives the notification_set_title and calls
        // notifyRetryScheduled exactly once.
        presenter.setAction(new NotificationAction(Query.EMPTY.withQueryChars("weather")));
        presenter.refreshView();
        assertEquals(context.getString(R.string.notification_set_title), card.titleView.getText().toString());
        assertEquals(View.VISIBLE, card.goToHomeButton.getVisibility());
        assertEquals(Collections.singletonList("notifyRetryScheduled"), host.calls);

        click(card.goToHomeButton);
        // The home button's intent goes through the host's IntentStarter, so it lands in started
        // with CATEGORY_HOME.
        assertTrue(host.started.get(0).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aFollowOnQueryOnAnErrorAsksForANotification() {
        ErrorActionPresenter presenter = new ErrorActionPresenter(host, null, null, null, null, null, null);
        errorCard(presenter, new HashMap<Integer, Object>());
        SearchError shown = error(0L);
        presenter.setAction(shown);
        Query query = Query.EMPTY.withQueryChars("notify me");

        // Not started yet: the query is left to the search.
        assertFalse(presenter.onQuery(query, true));
        assertNull(host.followOn);

        presenter.start();
        // Once started, onQuery returns true and hands the host a follow-on action built from the
        // shown error, along with fromVoice.
        assertTrue(presenter.onQuery(query, true));
        assertSame(query, host.followOn[0]);
        assertSame(shown, host.followOn[1]);
        assertTrue(host.followOn[2] instanceof NotificationAction);
        // The cast succeeds because the follow-on NotificationAction is a SearchError, and it
        // carries flag 8192.
        assertTrue(((SearchError) host.followOn[2]).hasFlag(8192L));
        assertEquals(Boolean.TRUE, host.followOn[3]);
        // The presenter also keeps that follow-on action as its lastError.
        assertSame(host.followOn[2], presenter.lastError);
    }

    private static HelpExample example(String query, String detail) {
        HelpExample example = new HelpExample();
        example.actionName = "Call";
        example.query = query;
        example.detailLabel = detail;
        return example;
    }

    @Test
    public void helpShowsOneExampleAtATimeAndWrapsAround() {
        HelpAction action = new HelpAction("Try saying",
                Arrays.asList(example("call mom", "Or say a number"), example("text dad", "")), "what can I say");
        HelpPresenter presenter = new HelpPresenter(host, false);
        HelpCard card = new HelpCard(context);
        card.getContentView();
        presenter.setActionView(card);
        presenter.setAction(action);
        presenter.start();

        HelpCardLayout layout = (HelpCardLayout) card.getContentView();
        assertEquals("Try saying", layout.headerView.getText().toString());
        assertEquals("call mom", layout.queryView.getText().toString());
        assertEquals("Or say a number", layout.detailView.getText().toString());

        // Two clicks on next reach the second example and then wrap back to the first.
        layout.nextExampleButton.performClick();
        assertEquals("text dad", layout.queryView.getText().toString());
        layout.nextExampleButton.performClick();
        assertEquals("call mom", layout.queryView.getText().toString());

        // Tapping the example runs it as a query.
        layout.queryView.performClick();
        // The tap starts a query with the shown example's text and records an interaction of 1,0.
        assertEquals("call mom", host.query.getText());
        assertEquals(Collections.singletonList("interaction 1,0"), host.calls);

        // Help without examples shows only its footer, with no next button.
        HelpPresenter footer = new HelpPresenter(host, false);
        HelpCard footerCard = new HelpCard(context);
        footerCard.getContentView();
        footer.setActionView(footerCard);
        // With an empty example list, the header text shows in the footer view, and both the next
        // button and the query view are hidden.
        footer.setAction(new HelpAction("Help", Collections.<HelpExample>emptyList(), "what can I say"));
        footer.start();
        HelpCardLayout footerLayout = (HelpCardLayout) footerCard.getContentView();
        assertEquals("Help", footerLayout.footerView.getText().toString());
        assertEquals(View.GONE, footerLayout.nextExampleButton.getVisibility());
        assertEquals(View.GONE, footerLayout.queryView.getVisibility());
    }

    @Test
    public void puntCardAsksForTheMicrophoneOnceAndRetriesWhenGranted() {
        final List<String[]> asked = new ArrayList<>();
        // Only getPermissionRequester matters here. Its requester records each permission array
        // and never calls the listener, so the test delivers the result itself through the card.
        VoiceActionHost actionHost = new VoiceActionHost() {
            @Override
            public IntentDispatcher getIntentLauncher() {
                return null;
            }

            @Override
            public void onContactSelected(android.content.Intent intent) {
            }

            @Override
            public PermissionRequester getPermissionRequester() {
                return new PermissionRequester() {
                    @Override
                    public void requestPermissions(String[] permissions, int requestCode, PermissionResultListener listener) {
                        asked.add(permissions);
                    }
                };
            }
        };
        ErrorActionPresenter presenter = new ErrorActionPresenter(host, null, null, null, null, null, null);
        PuntCard card = new PuntCard(context, actionHost);
        card.getContentView();
        presenter.setActionView(card);
        SearchError error = error(4L);
        presenter.setAction(error);
        presenter.start();
        presenter.refreshView();

        // start and refreshView both ran, yet the microphone was requested only once.
        assertEquals(1, asked.size());
        assertEquals("android.permission.RECORD_AUDIO", asked.get(0)[0]);
        assertEquals(context.getString(R.string.server_error),
                ((TextView) card.getContentView().findViewById(R.id.message)).getText().toString());

        // Denied: nothing runs. Granted: the failed query is searched again.
        card.onRequestPermissionsResult(new String[]{"android.permission.RECORD_AUDIO"}, new int[]{-1});
        assertTrue(host.started.isEmpty());
        card.onRequestPermissionsResult(new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
        assertEquals(1, host.started.size());
        // The search intent carries the failed Query under the velvet-query extra, so its text is
        // the "weather" set by the error helper.
        assertEquals("weather", ((Query) host.started.get(0).getParcelableExtra("velvet-query")).getText());
    }

    @Test
    public void escapeHatchRecordsTheTouchAndLeavesTheAction() {
        EscapeHatchPresenter presenter = new EscapeHatchPresenter(host);
        EscapeHatchCard card = new EscapeHatchCard(context);
        View content = card.getContentView();
        presenter.setActionView(card);
        // One click records an interaction of 1,3 and then "leave", in that order.
        content.findViewById(R.id.button).performClick();
        assertEquals(Arrays.asList("interaction 1,3", "leave"), host.calls);
    }
}
