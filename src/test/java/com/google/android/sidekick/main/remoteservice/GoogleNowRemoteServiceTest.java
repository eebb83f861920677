/*
 * Checks the Now remote service by building it under Robolectric and calling its binder directly
 * or through the app's Now client. Each test starts from setUp, which opens an HTTP server on a
 * free loopback port and writes that server's URL into the sidekick preferences. The server's
 * handler parses each posted body as a RequestPayload, queues it in requests, and replies with
 * whatever answer holds at that moment. Binder calls run on binderThread and are awaited with
 * 20-second timeouts. Most tests then check both the request the server got and what the binder
 * returned, and tearDown stops the server and the executor.
 */
package com.google.android.sidekick.main.remoteservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.RemoteServiceBinder;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.nano.EntryResponse;
import com.google.sidekick.proto.nano.QueryResponse;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Now service as the app's Now client binds it, and its binder's calls that go to the sidekick
 * server (here a server on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleNowRemoteServiceTest {
    /**
     * Robolectric's application, set in setUp; the account, the preferences, the service and the
     * core component are all reached through it.
     */
    private Application app;
    private HttpServer server;
    /**
     * Holds at most 4 requests. The handler uses add, which throws IllegalStateException on a full
     * queue, so each test takes out what it expects with poll.
     */
    private final BlockingQueue<RequestPayload> requests = new ArrayBlockingQueue<>(4);
    /**
     * Serialized anew for every request, so a test can fill in its fields before making the binder
     * call. Left empty, it has no lookupResult, and aServerWithoutALookupResultGivesNull relies on
     * that.
     */
    private ResponsePayload answer = new ResponsePayload();
    /**
     * Uses one thread, so the binder calls of a test run one after another and never on the main
     * looper.
     */
    private final ExecutorService binderThread = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives the service one Google account, whose name the client later reports as the primary
        // account.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // Reads the whole body before parsing, because parseFrom needs the complete bytes.
                in.transferTo(body);
            }
            requests.add(RequestPayload.parseFrom(body.toByteArray()));
            byte[] reply = MessageNano.toByteArray(answer);
            // Sends the exact length. The empty default answer serializes to 0 bytes, and
            // HttpServer treats a length of 0 as a chunked body, so the client still gets an empty
            // reply.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The URL uses the port actually bound. commit writes synchronously, so the service built
        // later in a test reads this server.
        app.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(SidekickNetworkClient.PREF_SERVER_URL,
                        "http://localhost:" + server.getAddress().getPort() + "/")
                .commit();
    }

    @After
    public void tearDown() {
        // Stops without waiting for open exchanges. shutdownNow then interrupts any binder call
        // that is still running.
        server.stop(0);
        binderThread.shutdownNow();
    }

    /**
     * Builds and creates a new service instance on each call and returns its onBind result cast to
     * RemoteServiceBinder. Tests that change preferences or config must do so before calling this.
     */
    private RemoteServiceBinder bindService() {
        Intent intent = new Intent().setClassName(app, GoogleNowRemoteService.class.getName());
        return (RemoteServiceBinder) Robolectric.buildService(GoogleNowRemoteService.class, intent).create().get()
                .onBind(intent);
    }

    @Test
    public void theNowClientConnectsToTheServiceAndReadsItsState() throws Exception {
        IBinder binder = bindService();
        // Registers the binder for the service's component, so that when the client binds it gets
        // this binder instead of nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GoogleNowRemoteService.class.getName()), binder);
        NowRemoteClient client = ComponentLocator.get(app, CoreComponent.class).getSidekickClient();
        PromoSession session = client.createSession("test");
        // Acquiring the session starts the bind. Idling the main looper then delivers the
        // connection callback, and only after that does isConnected turn true.
        session.acquire();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(client.isConnected());
        GoogleNowRemoteApi api = client.getRemoteApi();
        assertEquals("0.1", ((RemoteServiceBinder) api).getVersion());
        // The service's configuration reached the client.
        assertTrue(client.getConfiguration().containsKey("CONFIGURATION_REMINDERS_ENABLED"));
        assertEquals("user@example.com", client.getPrimaryAccountName());
        assertTrue(api.hasAccount());
        // The account has not opted in to Now: no cards, status 3.
        assertFalse(client.isOptedIn());
        assertEquals(3, client.getCachedResponse().statusCode);
        // Releasing the only session disconnects the client, as the next assertion checks.
        session.release();
        assertFalse(client.isConnected());
    }

    @Test
    public void aLookupGoesToTheServerAndItsEntriesComeBack() throws Exception {
        RemoteServiceBinder binder = bindService();
        Entry entry = new Entry();
        // Type 7 is just a marker that the test reads back from the result to show that the
        // server's entries came through.
        entry.type = 7;
        QueryResponse found = new QueryResponse();
        found.entryTree = new EntryTreeNode();
        found.entryTree.entries = new Entry[]{entry};
        answer.lookupResult = new EntryResponse();
        answer.lookupResult.queryResponses = new QueryResponse[]{found};

        // Binder calls come in on binder threads, off the main thread.
        ProtoParcelable result = binderThread.submit(() -> binder.queryServer("coffee", "place", "nearby"))
                .get(20, TimeUnit.SECONDS);

        // poll returns null if no request reached the server within 20 seconds, hence the
        // assertNotNull.
        RequestPayload request = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals(4, request.requestType);
        assertTrue(request.interactive);
        // The three arguments of queryServer map, in order, to queryText, queryType and
        // queryScope.
        assertEquals("coffee", request.lookupQuery.queryText);
        assertEquals("place", request.lookupQuery.queryType);
        assertEquals("nearby", request.lookupQuery.queryScope);
        // The binder's result wraps the server's lookupResult as an EntryResponse.
        EntryResponse entries = result.getProto(EntryResponse.class);
        assertEquals(7, entries.queryResponses[0].entryTree.entries[0].type);
    }

    @Test
    public void aTriggerAsksTheServerForTheEntriesOfItsInterest() throws Exception {
        RemoteServiceBinder binder = bindService();
        com.google.sidekick.proto.messages.Trigger trigger = new com.google.sidekick.proto.messages.Trigger().setType(9);

        // Future.get rethrows any exception from the binder call, wrapped in an
        // ExecutionException, so a failing call fails the test here.
        binderThread.submit(() -> binder.sendTrigger(ProtoParcelable.create(trigger))).get(20, TimeUnit.SECONDS);

        RequestPayload request = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals(5, request.requestType);
        // The trigger travels in an interest of type 1, as a refresh the user asked for.
        assertTrue(request.interactive);
        com.google.sidekick.proto.messages.Interest interest = request.entryQuery.interests[0];
        assertEquals(1, interest.type);
        assertEquals(9, interest.triggers[0].type);
    }

    /** Selecting the account fetches its configuration: eligible while the cards server's folder lists it, else not. */
    @Test
    public void theCardsServerStandInAnswersTheConfigurationThatItsFolderAllows() throws Exception {
        // A fresh folder that the local cards server reads. Its optin.properties is rewritten
        // between the two calls.
        java.io.File data = java.nio.file.Files.createTempDirectory("sidekick").toFile();
        java.nio.file.Path properties = new java.io.File(data, "optin.properties").toPath();
        com.google.sidekick.server.SidekickServer stub = new com.google.sidekick.server.SidekickServer(data);
        // Replaces the URL set in setUp. The service is bound only after this commit, so it talks
        // to the local cards server.
        app.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(SidekickNetworkClient.PREF_SERVER_URL, stub.start()).commit();
        try {
            RemoteServiceBinder binder = bindService();
            // The same binder answers true while the file lists "@example.com" and false once it
            // lists only another address, so the file is read again on each selectAccount.
            java.nio.file.Files.write(properties, "accounts=@example.com\n".getBytes());
            assertTrue(binderThread.submit(() -> binder.selectAccount("user@example.com")).get(20, TimeUnit.SECONDS));
            java.nio.file.Files.write(properties, "accounts=other@example.com\n".getBytes());
            assertFalse(binderThread.submit(() -> binder.selectAccount("user@example.com")).get(20, TimeUnit.SECONDS));
        } finally {
            // Stops the cards server even when an assertion fails.
            stub.stop();
        }
    }

    @Test
    public void aServerWithoutALookupResultGivesNull() throws Exception {
        RemoteServiceBinder binder = bindService();
        // With answer left empty, queryServer returns null, yet the request still reaches the
        // server, as the next line checks.
        assertNull(binderThread.submit(() -> binder.queryServer("coffee", "place", "nearby")).get(20, TimeUnit.SECONDS));
        assertNotNull(requests.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void anotherAppWithTheSameKeyGetsNoCardsAndNoPrivilegedCalls() {
        RemoteServiceBinder binder = bindService();
        // Makes the binder see a calling uid different from the app's own. reset in finally
        // restores the default for later tests.
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.myUid() + 1);
        try {
            // The restricted answer: status 1 with an empty, non-null list of trees.
            com.google.android.sidekick.shared.remoteapi.CardsResponse cards = binder.getCards();
            assertEquals(1, cards.status);
            assertEquals(0, cards.entryResponse.entryTrees.length);
            try {
                // Reaching fail means no SecurityException was thrown. An empty catch accepts the
                // expected one.
                binder.getClusteredCards();
                org.junit.Assert.fail("a restricted caller made a privileged call");
            } catch (SecurityException expected) {
            }
        } finally {
            org.robolectric.shadows.ShadowBinder.reset();
        }
    }

    @Test
    public void preferencesAreWrittenByTheTypeLetterOfEachKey() throws Exception {
        RemoteServiceBinder binder = bindService();
        android.os.Bundle bundle = new android.os.Bundle();
        // The first letter of each key names the value's type and the rest is the preference name:
        // "bsound" stores boolean sound, and "icount" stores int count 3. The keys "x" and "zname"
        // must not throw, and "name" must not be written.
        bundle.putBoolean("bsound", true);
        bundle.putInt("icount", 3);
        bundle.putString("x", "too short");
        bundle.putString("zname", "unknown prefix");
        binder.writePreferences(bundle);
        // The same account preferences that the service writes to.
        android.content.SharedPreferences prefs = ComponentLocator.get(app, CoreComponent.class).getAccountPrefs();
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(3, prefs.getInt("count", 0));
        assertFalse(prefs.contains("name"));

        android.os.Bundle removal = new android.os.Bundle();
        // An "r" prefix removes the named preference instead of storing the value given.
        removal.putBoolean("rsound", false);
        binder.writePreferences(removal);
        assertFalse(prefs.contains("sound"));
    }

    @Test
    public void theStoredEntriesOfAnOptedInAccountComeAsItsCards() throws Exception {
        // The account's last entries are stored.
        Account account = new Account("user@example.com", "com.google");
        com.google.android.apps.gsa.search.core.NowOptInSettings settings =
                ComponentLocator.get(app, CoreComponent.class).getNowOptInSettings();
        Entry entry = new Entry();
        entry.type = 77;
        entry.entryId = 5;
        entry.textCardData = new com.google.protos.sidekick.entries.TextCardData().setTitle("Stored").setText("card");
        EntryTreeNode node = new EntryTreeNode();
        node.entries = new Entry[] {entry};
        // The test reads the entry back as root.children[0].entries[0], so the entry sits in the
        // root's only child, not in the root itself.
        EntryTreeNode root = new EntryTreeNode();
        root.children = new EntryTreeNode[] {node};
        com.google.proto.sidekick.model.EntryTree tree = new com.google.proto.sidekick.model.EntryTree();
        tree.root = root;
        com.google.android.apps.sidekick.proto.CachedResponse stored = new com.google.android.apps.sidekick.proto.CachedResponse();
        stored.fetchTimeMillis = System.currentTimeMillis();
        stored.accountName = account.name;
        // Sets bits 1 and 16, a value of 17, in the stored message's presence field.
        stored.bitField0_ = 1 | 16;
        stored.experimentIds = ComponentLocator.get(app, CoreComponent.class).gsaConfigFlags().getExperimentIds();
        stored.location = new com.google.proto.sidekick.model.ProviderSettings();
        stored.response = new com.google.protos.now.cards.FetchResponse();
        stored.response.entryTrees = new com.google.proto.sidekick.model.EntryTree[] {tree};
        java.io.File kato = new java.io.File(app.getFilesDir(), "kato");
        // Creates the kato folder first so that the write of entry_provider can succeed.
        kato.mkdirs();
        java.nio.file.Files.write(new java.io.File(kato, "entry_provider").toPath(), MessageNano.toByteArray(stored));
        // The account fetched its configuration and opted in before.
        settings.applyConfiguration(new com.google.protos.sidekick.client.Configuration(), account);
        // The configuration must be applied before the account is marked opted in with state 1.
        settings.setOptedInState(account, 1, false);

        RemoteServiceBinder binder = bindService();
        com.google.android.sidekick.shared.remoteapi.CardsResponse cards = null;
        // The kato module loads on the first call and reads the stored entries in the background.
        for (int i = 0; i < 100 && (cards == null || cards.status != 1); i++) {
            Thread.sleep(100);
            cards = binderThread.submit(binder::getCards).get(20, TimeUnit.SECONDS);
        }
        assertEquals(1, cards.status);
        assertEquals("Stored", cards.entryResponse.entryTrees[0].root.children[0].entries[0].textCardData.title);
        // The Now clients hear that the entries were loaded (type 0, refresh type 2: from the store).
        // The broadcast goes out in the background, after the entries are there.
        boolean heard = false;
        // Rescans every sent broadcast up to 100 times at 50 ms intervals. The |= keeps heard true
        // once a matching intent has been seen.
        for (int i = 0; i < 100 && !heard; i++) {
            Thread.sleep(50);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                heard |= "com.google.android.apps.now.ENTRIES_UPDATED".equals(sent.getAction())
                        && sent.getIntExtra("refresh_type", -1) == 2;
            }
        }
        assertTrue(heard);
    }

    /** With flag 822, the service's refresh goes to the kato entry sync, which asks for all the entries. */
    @Test
    public void withFlag822ARefreshAsksTheServerForTheEntriesThroughTheKatoSync() throws Exception {
        com.google.gsa.protos.search.config.experiments.GsaExperimentConfig.Flag flag =
                new com.google.gsa.protos.search.config.experiments.GsaExperimentConfig.Flag();
        // A boolean flag with id 822 set to true, which is the only flag in the config.
        flag.id = 822;
        flag.type = com.google.gsa.protos.search.config.experiments.GsaExperimentConfig.Flag.TYPE_BOOLEAN;
        flag.boolValue = true;
        com.google.gsa.protos.search.config.experiments.GsaExperimentConfig config =
                new com.google.gsa.protos.search.config.experiments.GsaExperimentConfig();
        config.flags = new com.google.gsa.protos.search.config.experiments.GsaExperimentConfig.Flag[] {flag};
        com.google.android.apps.gsa.search.core.config.ConfigProvider provider =
                ComponentLocator.get(app, CoreComponent.class).getConfigFlags();
        // The config is saved as uncommitted and then committed. The commit finishes through the
        // main looper, so the loop idles it for up to 250 × 20 ms, until the committed flags are
        // no longer empty.
        com.google.android.apps.gsa.search.core.config.ConfigPreferences.saveUncommittedConfig(
                provider.getPreferences(), MessageNano.toByteArray(config));
        provider.getPreferences().commitAll();
        provider.commitPendingConfig();
        for (int i = 0; i < 250 && provider.getCommittedConfig().flags.length == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Bound only after the flag is committed, so the new service sees it.
        RemoteServiceBinder binder = bindService();

        binderThread.submit(() -> binder.refreshEntriesNow(45)).get(20, TimeUnit.SECONDS);

        RequestPayload request = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals(5, request.requestType);
        // Unlike the trigger's request, this refresh is sent as non-interactive.
        assertFalse(request.interactive);
        assertEquals(1, request.entryQuery.entryRequests[0].requestType);
    }
}
