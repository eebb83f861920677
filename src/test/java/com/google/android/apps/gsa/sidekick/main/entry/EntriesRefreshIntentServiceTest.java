/*
 * Runs the app end to end under Robolectric. optInWithTheCardsServer writes an opt-in config and
 * one serialized entry into a new temporary data folder, serves it with SidekickServer, stores the
 * server's URL in the "sidekick" preferences and accepts the opt-in screen. The test then lets the
 * kato entry provider ask for a refresh, runs EntriesRefreshIntentService with the captured
 * intent, and launches SearchActivity. The SearchNowActivity that SearchActivity starts must show
 * the entry's text among its cards. Rewriting the entry file and refreshing again must replace
 * that card. waitFor polls throughout because the work finishes on other threads and on the main
 * looper.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.searchnow.SearchNowActivity;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.sidekick.main.optin.NewOptInActivity;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.android.apps.gsa.sidekick.shared.util.RootComponents2;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.android.googlequicksearchbox.R;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.sidekick.main.remoteservice.GoogleNowRemoteService;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.entries.BackgroundTextEntry;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.server.SidekickServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The refresh service, started with the entry provider's refresh request, has the kato entry sync
 * fetch the opted-in account's entries from the cards server; they show as cards on
 * SearchNowActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EntriesRefreshIntentServiceTest {
    /**
     * Polls up to 300 times at 50 ms intervals, about fifteen seconds, and idles the main looper
     * on each pass so work posted there runs. A condition that is already true returns at once.
     * One that never becomes true fails the final assertion.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView in tree order.
     * Buttons count as TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Holds the folder most recently created by optInWithTheCardsServer. The test uses it to
     * rewrite the served entry.
     */
    private static File dataFolder;

    /**
     * A device account opts in on the opt-in screen, against the cards server stand-in over a new
     * data folder whose entries are the given one; returns the running server, which the caller stops.
     */
    public static SidekickServer optInWithTheCardsServer(Entry entry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        // Each call makes a fresh folder, so entries from an earlier call are not served.
        File data = dataFolder = Files.createTempDirectory("sidekick").toFile();
        Files.write(new File(data, "optin.properties").toPath(), "mode=1\nacceptText=Yes\nsetting.2=Location History\n".getBytes());
        new File(data, "entries").mkdirs();
        // The entry is served from the file "entries/1"; the test later rewrites that same file to
        // change it.
        Files.write(new File(data, "entries/1").toPath(), MessageNano.toByteArray(entry));
        SidekickServer server = new SidekickServer(data);
        app.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(SidekickNetworkClient.PREF_SERVER_URL, server.start()).commit();
        try {
            // The intent built by RootComponents2 is retargeted at NewOptInActivity before the
            // activity is set up.
            NewOptInActivity optIn = Robolectric.buildActivity(NewOptInActivity.class,
                    new RootComponents2(8).buildIntent().setClassName(app, NewOptInActivity.class.getName())).setup().get();
            Button accept = optIn.findViewById(R.id.opt_in_secondary_button);
            // The button shows the acceptText "Yes" from optin.properties only once the server's
            // opt-in config has arrived, so clicking before that would act on the wrong screen.
            waitFor(() -> "Yes".contentEquals(accept.getText()));
            accept.performClick();
            waitFor(optIn::isFinishing);
            // The -1 default means the result extra was missing; the test requires 0.
            assertEquals(0, shadowOf(optIn).getResultIntent().getIntExtra("opt_in_result", -1));
            return server;
        } catch (Throwable t) {
            server.stop();
            throw t;
        }
    }

    @Test
    public void aRefreshFetchesTheServersEntryWhichShowsAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Entry entry = new Entry();
        entry.type = 121;
        entry.entryId = 9;
        entry.backgroundText = new BackgroundTextEntry();
        entry.backgroundText.text = new FormattedText();
        entry.backgroundText.text.text = "Fetched card";
        SidekickServer server = optInWithTheCardsServer(entry);
        try {
            // The kato entry provider has nothing stored for the account, so it asks for a refresh,
            // which the system hands to the refresh service.
            AppComponent graph = (AppComponent) ((VelvetApplication) app).getComponentGraph();
            // The kato module is a feature future on the component graph; the test waits at most
            // thirty seconds for it.
            KatoModule kato = (KatoModule) graph.getTimeSource().getFeatureFuture(KatoModule.MODULE_KEY).get(30, TimeUnit.SECONDS);
            kato.getEntryProvider(app);
            Intent[] refresh = new Intent[1];
            // Drains the queue of started services until the refresh service's intent appears.
            // Intents for other services are discarded along the way.
            waitFor(() -> {
                Intent started = shadowOf(app).getNextStartedService();
                if (started != null && EntriesRefreshIntentService.class.getName().equals(started.getComponent().getClassName())) {
                    refresh[0] = started;
                }
                return refresh[0] != null;
            });
            assertEquals("com.google.android.apps.sidekick.REFRESH", refresh[0].getAction());
            // startCommand takes flags 0 and start id 1; the second refresh uses start id 2.
            Robolectric.buildService(EntriesRefreshIntentService.class, refresh[0]).create().startCommand(0, 1);
            // One stored entry shows that the refresh fetched the server's entry.
            waitFor(() -> kato.getEntryProvider(app).getEntryCount() == 1);

            // Binding to SearchService is declared to fail, while bindings to
            // GoogleNowRemoteService receive the binder of a service actually created here.
            shadowOf(app).declareComponentUnbindable(
                    new ComponentName(app, "com.google.android.apps.gsa.search.core.service.SearchService"));
            Intent bind = new Intent().setClassName(app, GoogleNowRemoteService.class.getName());
            shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                    Robolectric.buildService(GoogleNowRemoteService.class, bind).create().get().onBind(bind));
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, SearchActivity.class.getName());
            // SearchActivity starts the next activity; its intent is used to build
            // SearchNowActivity.
            Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, launch).setup().get()).getNextStartedActivity();
            SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, next).setup().visible().get();
            NowClientCardsView cards = (NowClientCardsView) activity.findViewById(R.id.now_client_cards_view);
            List<String> texts = new ArrayList<>();
            // The text list is rebuilt on each poll so text from an earlier pass does not linger.
            waitFor(() -> {
                texts.clear();
                collectTexts(cards, texts);
                return texts.contains("Fetched card");
            });
            assertEquals(View.VISIBLE, cards.getVisibility());

            // The server's entry changes and the system runs a refresh again: its card replaces the one shown.
            entry.backgroundText.text.text = "Second card";
            Files.write(new File(dataFolder, "entries/1").toPath(), MessageNano.toByteArray(entry));
            Robolectric.buildService(EntriesRefreshIntentService.class, refresh[0]).create().startCommand(0, 2);
            waitFor(() -> {
                texts.clear();
                collectTexts(cards, texts);
                // Exact equality means the old card's text must be gone and no other text may be
                // in the cards view.
                return texts.equals(List.of("Second card"));
            });
        } finally {
            // The server is stopped whether the test passes or fails.
            server.stop();
        }
    }
}
