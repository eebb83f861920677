/*
 * Runs NewOptInActivity under Robolectric against a loopback HttpServer. The server decodes each
 * posted RequestPayload, records it, and answers with a fixed configuration and a two-setting
 * opt-in screen. setUp points the activity at that server through the sidekick shared preferences.
 * Tests drive the screen through its mMode values with waitFor, which alternates short sleeps with
 * main-looper idling while network work runs on other threads. They then check the recorded opt-in
 * action, the result intent, and what nowOptInSettings and settingsResolver keep. The last two
 * tests use a SidekickServer over a temporary optin.properties folder instead.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.apps.gsa.sidekick.shared.util.RootComponents2;
import com.google.android.googlequicksearchbox.R;
import com.google.proto.sidekick.config.OptInConfig;
import com.google.proto.sidekick.config.OptInSetting;
import com.google.proto.sidekick.config.OptInSettingEntry;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.client.Configuration;
import com.google.protos.sidekick.client.ConfigurationResponse;
import com.google.protos.sidekick.client.OptInInfo;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Now opt-in screen as the Now overlay starts it (SidekickController's intent), talking to a
 * sidekick server on this machine: it fetches the account's opt-in screens, and the user's choice
 * goes to the server and is kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOptInActivityTest {
    /**
     * The only device account added in setUp; tests compare opt-in state and returned accounts
     * against it.
     */
    private static final Account ACCOUNT = new Account("user@example.com", "com.google");

    private Application app;
    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, hence a copy-on-write
     * list. Every request is kept, configuration fetches included.
     */
    private final List<RequestPayload> requests = new CopyOnWriteArrayList<>();
    /**
     * When false, only requests that carry an opt-in action get a 500 with no body. Configuration
     * fetches are still answered, so the screen can reach its last page. The field is volatile
     * because the handler thread reads it.
     */
    private volatile boolean serverAnswers = true;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(ACCOUNT);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is written below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The whole body is collected first, because parseFrom takes a byte array.
            RequestPayload request = RequestPayload.parseFrom(body.toByteArray());
            requests.add(request);
            if (!serverAnswers && request.optInAction != null) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            // Every answered request gets the same answer(), whatever it asks, so the reply to an
            // opt-in action also carries the configuration and opt-in info.
            byte[] reply = MessageNano.toByteArray(answer());
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // commit writes synchronously, so the URL is in place before any test starts the activity.
        app.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(SidekickNetworkClient.PREF_SERVER_URL,
                        "http://localhost:" + server.getAddress().getPort() + "/")
                .commit();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    /** The account may use Now, and its opt-in screen offers two settings, the second optional. */
    private static ResponsePayload answer() {
        ResponsePayload response = new ResponsePayload();
        Configuration configuration = new Configuration();
        configuration.eligibility = new Configuration.Eligibility();
        configuration.sidekickConfig = new Configuration.SidekickConfig();
        response.configurationResponse = new ConfigurationResponse();
        response.configurationResponse.configuration = configuration;
        OptInConfig config = new OptInConfig();
        // Mode 3 is the value later read back from getCurrentOptInVersion after accepting.
        config.mode = 3;
        config.hasBits |= 1;
        config.headerTitle = "Get Google Now";
        config.contentTitle = "Your settings";
        config.acceptText = "Yes, I'm in";
        config.declineText = "No thanks";
        config.learnMoreHtml = "<p>What Now keeps</p>";
        config.hasBits |= 2;
        // Setting 2 is required and setting 4 optional; the accept test switches the optional one
        // off, which gives settingIds {2} and declinedSettingIds {4}.
        config.settings = new OptInSettingEntry[] {entry(2, "Location History", false), entry(4, "Voice", true)};
        response.optInInfo = new OptInInfo();
        response.optInInfo.optInConfig = config;
        return response;
    }

    private static OptInSettingEntry entry(int id, String title, boolean optional) {
        OptInSettingEntry entry = new OptInSettingEntry();
        entry.setting = new OptInSetting();
        entry.setting.id = id;
        entry.title = title;
        entry.optional = optional;
        // Required entries get hasBits 1; optional ones get 1 | 4, which is 5.
        entry.hasBits |= optional ? 1 | 4 : 1;
        return entry;
    }

    private ActivityController<NewOptInActivity> startFromNowOverlay() {
        // The 8 given to RootComponents2 comes back as optInSource in the sent action. hasCallback
        // is set as the overlay sets it, and the accept test then expects no other activity to be
        // started.
        RootComponents2 builder = new RootComponents2(8);
        builder.hasCallback = true;
        Intent intent = builder.buildIntent().setClassName(app, NewOptInActivity.class.getName());
        // setup drives create, start, postCreate, resume and visible, so the activity's views
        // exist for findViewById when this returns.
        return Robolectric.buildActivity(NewOptInActivity.class, intent).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 passes of 10 ms, about 20 seconds. Idling after each sleep runs callbacks
        // that background work posted to the main thread, and the final assertion fails if the
        // condition is still false.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private RequestPayload optInAction() {
        // Returns the first recorded request with a non-null opt-in action, or null while none has
        // arrived; waitFor polls on this.
        for (RequestPayload request : requests) {
            if (request.optInAction != null) {
                return request;
            }
        }
        return null;
    }

    /** Walks the screen to its last page: the settings, then the accept button. */
    private Button showSettingsPage(NewOptInActivity activity) throws InterruptedException {
        // Clicking the secondary button on the first page sets mMode to 6 at once. The end of the
        // page scroll is signalled by calling onPageScrollEnded directly, which gives mode 2.
        // There the same button shows the accept text, and it is returned for the caller to click.
        waitFor(() -> activity.mMode == 1);
        assertEquals("Get Google Now", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.settings_list)).getChildCount());
        Button secondary = activity.findViewById(R.id.opt_in_secondary_button);
        secondary.performClick();
        assertEquals(6, activity.mMode);
        activity.onPageScrollEnded();
        assertEquals(2, activity.mMode);
        assertEquals("Yes, I'm in", secondary.getText().toString());
        return secondary;
    }

    @Test
    public void acceptingOptsTheAccountInWithTheSettingsLeftOn() throws Exception {
        NewOptInActivity activity = startFromNowOverlay().get();
        Button accept = showSettingsPage(activity);
        CompoundButton optional = activity.findViewById(R.id.optional_setting_switch);
        // Switching off the optional setting, id 4, before accepting is what puts 4 in
        // declinedSettingIds and leaves the required id 2 in settingIds.
        optional.setChecked(false);

        accept.performClick();
        // Accepting waits on the server's reply, so finishing is polled rather than checked at
        // once.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // An opt_in_result of 0 is also what an already opted-in account gets; the default of -1
        // would show a missing extra.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("opt_in_result", -1));
        RequestPayload sent = optInAction();
        assertNotNull(sent);
        assertTrue(sent.optInAction.optIn);
        assertEquals(8, sent.optInAction.optInSource);
        assertArrayEquals(new int[] {2}, sent.optInAction.settingIds);
        assertArrayEquals(new int[] {4}, sent.optInAction.declinedSettingIds);
        // The device keeps the opt-in together with version 3, the mode from answer().
        assertTrue(activity.nowOptInSettings.isOptedIn(ACCOUNT));
        assertEquals(3, activity.nowOptInSettings.getCurrentOptInVersion());
        // The settings reader now sees the accepted setting on and the declined one off.
        FlagReader.Flags flags = activity.settingsResolver.getFlags(FeatureFlag.LOCATION_HISTORY_AND_REPORTING, FeatureFlag.AUDIO_HISTORY);
        assertTrue(flags.isEnabled(FeatureFlag.LOCATION_HISTORY_AND_REPORTING));
        assertFalse(flags.isEnabled(FeatureFlag.AUDIO_HISTORY));
        // The overlay waits for the result, so the search app is not opened on top of it.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedOptInStaysOnTheScreenAndLeavesTheAccountOut() throws Exception {
        // Set before the activity starts: only the opt-in request fails, so the screen still
        // reaches its settings page.
        serverAnswers = false;
        NewOptInActivity activity = startFromNowOverlay().get();
        Button accept = showSettingsPage(activity);

        accept.performClick();
        // The opt-in request must have reached the server, and mode 2 is the settings page the
        // screen must still be on.
        waitFor(() -> optInAction() != null && activity.mMode == 2);

        assertFalse(activity.isFinishing());
        assertFalse(activity.nowOptInSettings.isOptedIn(ACCOUNT));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.opt_in_container).getVisibility());
    }

    @Test
    public void decliningKeepsTheAccountOutAndTellsTheServerWhatWasShown() throws Exception {
        NewOptInActivity activity = startFromNowOverlay().get();
        showSettingsPage(activity);

        // The primary button declines. It gives result 2 and an action with optIn false, and both
        // shown setting ids go into declinedSettingIds in the config's order.
        activity.findViewById(R.id.opt_in_primary_button).performClick();
        waitFor(() -> optInAction() != null);

        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("opt_in_result", -1));
        assertFalse(optInAction().optInAction.optIn);
        assertArrayEquals(new int[] {2, 4}, optInAction().optInAction.declinedSettingIds);
        assertFalse(activity.nowOptInSettings.isOptedIn(ACCOUNT));
    }

    /** Only created: the system goes on to destroy an activity that finishes in onCreate. */
    private NewOptInActivity start(Intent intent) {
        return Robolectric.buildActivity(NewOptInActivity.class, intent).create().get();
    }

    @Test
    public void theStartChecksEndTheScreenBeforeTheOptInScreensAreFetched() {
        // The overlay intent is used only as a base. Each case copies it with new Intent(overlay),
        // so extras added for one case do not carry over to the next.
        Intent overlay = new RootComponents2(8).buildIntent().setClassName(app, NewOptInActivity.class.getName());

        // An account that is not on the device cancels.
        NewOptInActivity unknown = start(new Intent(overlay).putExtra("account_name", "nobody@example.com"));
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());

        // The first-party flow cancels when no trusted app started it for a result.
        NewOptInActivity firstParty = start(new Intent("com.google.android.apps.now.OPT_IN_1P")
                .setClassName(app, NewOptInActivity.class.getName()));
        assertTrue(firstParty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(firstParty).getResultCode());

        // An account that is already opted in has nothing to do: result 0 at once.
        NewOptInActivity probe = start(new Intent(overlay).putExtra("account_name", "nobody@example.com"));
        // probe is used only to reach nowOptInSettings. Its unknown account makes it finish at
        // once, but setOptedInState still stores the opted-in state that the next start reads.
        probe.nowOptInSettings.setOptedInState(ACCOUNT, 2, false);
        NewOptInActivity optedIn = start(overlay);
        assertTrue(optedIn.isFinishing());
        assertEquals(0, shadowOf(optedIn).getResultIntent().getIntExtra("opt_in_result", -1));

        // No recorded request may carry an opt-in query, so all three starts ended before the
        // opt-in screens were fetched.
        for (RequestPayload request : requests) {
            assertEquals(null, request.optInQuery);
        }
    }

    @Test
    public void theLearnMorePageShowsTheConfigsPageAndItsAcceptButtonOptsIn() throws Exception {
        NewOptInActivity activity = startFromNowOverlay().get();
        showSettingsPage(activity);

        // The disclaimer link adds a fragment tagged learnMore; idling commits the transaction
        // before the lookup.
        activity.findViewById(R.id.settings_disclaimer_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LearnMoreFragment learnMore = (LearnMoreFragment) activity.getFragmentManager().findFragmentByTag("learnMore");
        assertNotNull(learnMore);
        String page = shadowOf(learnMore.webView).getLastLoadData().data;
        // The loaded HTML puts a style block inside a left-to-right div and ends with the config's
        // learnMoreHtml; the page text is the failure message, so a mismatch shows it.
        assertTrue(page, page.startsWith("<div dir=\"ltr\"><style>") && page.endsWith("<p>What Now keeps</p></div>"));

        // The fragment has its own secondary button, separate from the activity's; clicking it
        // removes the fragment and opts the account in.
        learnMore.getView().findViewById(R.id.opt_in_secondary_button).performClick();
        waitFor(activity::isFinishing);

        assertNull(activity.getFragmentManager().findFragmentByTag("learnMore"));
        assertTrue(optInAction().optInAction.optIn);
        assertTrue(activity.nowOptInSettings.isOptedIn(ACCOUNT));
    }

    @Test
    public void withoutAnAccountTheScreenOffersToSignIn() throws Exception {
        // With no account on the device, the activity moves to mode 4 and shows sign-in text
        // instead of finishing.
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        NewOptInActivity activity = startFromNowOverlay().get();

        waitFor(() -> activity.mMode == 4);

        assertEquals(app.getString(R.string.opt_in_no_account_title),
                ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals(app.getString(R.string.opt_in_no_account_sign_in),
                ((Button) activity.findViewById(R.id.opt_in_secondary_button)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** The cards server stand-in over a folder whose optin.properties adds the given lines. */
    private com.google.sidekick.server.SidekickServer standIn(String lines) throws Exception {
        // Each call gets a fresh temporary directory. The base lines give mode 1, the texts and
        // one setting with id 2, and the caller appends an accounts line.
        java.io.File data = java.nio.file.Files.createTempDirectory("sidekick").toFile();
        java.nio.file.Files.write(new java.io.File(data, "optin.properties").toPath(),
                ("mode=1\nheaderTitle=Cards\ncontentTitle=Settings\nacceptText=Yes\ndeclineText=No\nsetting.2=Location History\n" + lines).getBytes());
        // The URL returned by start replaces the loopback server's URL in the preferences, so the
        // activity's requests go to SidekickServer.
        com.google.sidekick.server.SidekickServer stub = new com.google.sidekick.server.SidekickServer(data);
        app.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(SidekickNetworkClient.PREF_SERVER_URL, stub.start()).commit();
        return stub;
    }

    /** An account that the cards server does not allow gets no opt-in screen, and stays out. */
    @Test
    public void anAccountTheCardsServerDoesNotAllowIsNotOptedIn() throws Exception {
        // The accounts line names a domain other than the test account's, so no opt-in screen is
        // shown and the activity finishes with a nonzero result.
        com.google.sidekick.server.SidekickServer stub = standIn("accounts=@other.example\n");
        try {
            NewOptInActivity activity = startFromNowOverlay().get();
            waitFor(activity::isFinishing);
            assertTrue(shadowOf(activity).getResultIntent().getIntExtra("opt_in_result", 0) != 0);
            assertFalse(activity.nowOptInSettings.isOptedIn(ACCOUNT));
        } finally {
            // stop runs in finally, so a failed assertion does not leave the server running.
            stub.stop();
        }
    }

    @Test
    public void withTheCardsServerStandInTheOptInSucceedsAndTheAccountIsCurrent() throws Exception {
        com.google.sidekick.server.SidekickServer stub = standIn("accounts=@example.com\n");
        try {
            NewOptInActivity activity = startFromNowOverlay().get();
            // One setting fits the page: the screen opens at its accept button.
            waitFor(() -> activity.mMode == 2);
            Button secondary = activity.findViewById(R.id.opt_in_secondary_button);
            assertEquals("Yes", secondary.getText().toString());
            secondary.performClick();
            waitFor(activity::isFinishing);
            assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("opt_in_result", -1));

            // CurrentAccountActivity answers with the account only while it is opted in, so
            // getting it back confirms that the opt-in was stored.
            Activity current = Robolectric.setupActivity(
                    com.google.android.apps.gsa.sidekick.main.remoteservice.CurrentAccountActivity.class);
            assertEquals(ACCOUNT, shadowOf(current).getResultIntent().getParcelableExtra("account"));
        } finally {
            stub.stop();
        }
    }
}
