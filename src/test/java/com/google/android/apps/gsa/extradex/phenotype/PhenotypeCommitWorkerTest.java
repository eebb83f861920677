/*
 * Drives PhenotypeCommitWorker by hand against real config, preference and state objects to check
 * when it registers the app with Phenotype, commits a pending config and unregisters. setUp wires
 * a TaskDispatcher on the main looper, a ConfigProvider with its preferences, and the
 * PhenotypeSettings. setPhenotypeLevel commits a server-style config, then startWorker builds the
 * flags, a PhenotypeState and a paused StateEventBus and takes the worker from its factory. The
 * tests call setPhenotypeLevel before startWorker, so the state built there already sees the
 * committed level. Each test then feeds StateEvents to the worker, waits on preferences with
 * awaitBoolean and disposes the worker.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import android.accounts.AccountManager;

import dagger.internal.MembersInjectors;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Phenotype worker: registration, commit and unregistration follow the state's requests. */
@RunWith(RobolectricTestRunner.class)
public class PhenotypeCommitWorkerTest {
    /**
     * Equal to 1L << 28, a single bit; it is the event mask passed to onStateChanged wherever a
     * test expects the worker to act.
     */
    private static final long PHENOTYPE_EVENT = 268435456L;

    private Context context;
    private TaskDispatcher runner;
    private ConfigProvider provider;
    private GsaConfigFlags flags;
    private PreferencesWrapper preferences;
    private PhenotypeState state;
    private PhenotypeSettings settings;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Backed by the main looper's queue, which is why the wait loops idle that looper between
        // checks.
        runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        // Preferences and config commits in these tests all go through this one provider.
        provider = new ConfigProvider(context, runner, null, null);
        preferences = provider.getPreferences();
        settings = new PhenotypeSettings(context);
    }

    /** Commits a config that sets the phenotype level (flag 1118), as the server would. */
    private void setPhenotypeLevel(int level) {
        GsaExperimentConfig config = new GsaExperimentConfig();
        GsaExperimentConfig.Flag flag = new GsaExperimentConfig.Flag();
        flag.id = 1118;
        flag.type = GsaExperimentConfig.Flag.TYPE_INTEGER;
        flag.intValue = level;
        config.flags = new GsaExperimentConfig.Flag[] {flag};
        // The bytes are saved and flushed to storage with commitAll before commitPendingConfig is
        // asked to promote them.
        ConfigPreferences.saveUncommittedConfig(preferences, MessageNano.toByteArray(config));
        preferences.commitAll();
        provider.commitPendingConfig();
        // Polls up to 250 times, idling the main looper and sleeping 20 ms each round (about 5 s
        // at most), until a committed config with at least one flag exists. On timeout it ends
        // quietly, and the test's later assertions fail instead.
        for (int i = 0; i < 250 && (provider.getCommittedConfig() == null || provider.getCommittedConfig().flags.length == 0); i++) {
            ShadowLooper.idleMainLooper();
            try {
                TimeUnit.MILLISECONDS.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private PhenotypeCommitWorker startWorker() {
        // Flags are rebuilt on each call, so they read whatever config is committed at that
        // moment.
        flags = new GsaConfigFlags(provider, Collections.emptySet(), runner);
        // PhenotypeState needs a supplier of the bus, and the bus needs the state; the one-element
        // array breaks that cycle, because the lambda reads bus[0] only when called, after it is
        // set below.
        final StateEventBus[] bus = new StateEventBus[1];
        state = new PhenotypeState(() -> bus[0], flags, null, preferences, settings);
        bus[0] = new StateEventBus(new SystemClock(context), flags, Collections.singleton(state), null, null);
        // Nothing else runs on the bus; the worker is handed the events by hand.
        bus[0].paused = true;
        AccountProvider accounts = new AccountProvider(context, new AccountConfig(provider), null,
                new AccountStore(context), AccountManager.get(context), null);
        // The factory takes suppliers in a fixed order: the same runner fills both executor slots,
        // four suppliers return null, and get() yields an object that is cast to the worker type.
        return (PhenotypeCommitWorker) new PhenotypeCommitWorkerFactory(MembersInjectors.noOp(),
                () -> context, () -> flags, () -> preferences, () -> runner, () -> runner, () -> accounts,
                () -> state, () -> null, () -> null, () -> null, () -> null, () -> settings).get();
    }

    /**
     * Waits up to 100 rounds of 20 ms for the boolean to reach expected; the default !expected
     * makes a missing key count as not yet there. It never fails on its own, so the assertion
     * after it is what reports a timeout.
     */
    private void awaitBoolean(String key, boolean expected) throws InterruptedException {
        for (int i = 0; i < 100 && preferences.getBoolean(key, !expected) != expected; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(20);
        }
    }

    /** With phenotype on, the worker registers the app, and the config that follows is committed. */
    @Test
    public void registersThenCommitsThePendingConfig() throws Exception {
        setPhenotypeLevel(2);
        PhenotypeCommitWorker worker = startWorker();
        // With level 2 committed and nothing registered yet, the state starts out asking for a
        // registration.
        assertTrue(state.registrationChangePending && state.shouldBeRegistered);

        // The worker takes the request and records the registration in preferences only after
        // looper work has run, hence the wait.
        worker.onStateChanged(new StateEvent(PHENOTYPE_EVENT));
        awaitBoolean("is_registered_to_phenotype", true);
        assertTrue(preferences.getBoolean("is_registered_to_phenotype", false));
        assertFalse(state.registrationChangePending);
        // Below level 3 only the counters' configuration is asked for.
        assertArrayEquals(PhenotypeCommitWorker.COUNTER_LOG_SOURCES,
                com.google.android.gms.phenotype.Phenotype.PhenotypeApi.getRegistration(context.getPackageName()));

        // The registration marks a config pending; the worker commits it when told.
        assertTrue(preferences.getBoolean("pending_phenotype_config", false));
        // The legacy event copies the preference flag into the state before the worker is told to
        // act on it.
        worker.onLegacyEvent("pending_phenotype_config");
        assertTrue(state.pendingPhenotypeConfig);
        worker.onStateChanged(new StateEvent(PHENOTYPE_EVENT));
        awaitBoolean("pending_phenotype_config", false);
        assertFalse(preferences.getBoolean("pending_phenotype_config", true));
        worker.dispose();
    }

    /** Nothing is scheduled while a client is attached (the state is suspended). */
    @Test
    public void waitsWhileAClientIsAttached() throws Exception {
        setPhenotypeLevel(2);
        PhenotypeCommitWorker worker = startWorker();
        // phenotypeEnabled is forced on before the event; the pending request is still there
        // afterwards, so the worker did not take it.
        state.phenotypeEnabled = true;
        worker.onStateChanged(new StateEvent(PHENOTYPE_EVENT));
        assertTrue(state.registrationChangePending);
        // Events without the phenotype bit are ignored.
        state.phenotypeEnabled = false;
        worker.onStateChanged(new StateEvent(1L));
        assertTrue(state.registrationChangePending);
        worker.dispose();
    }

    /** Turned off while registered, the worker unregisters the app. */
    @Test
    public void unregistersWhenPhenotypeIsTurnedOff() throws Exception {
        // Marks the app as registered with no level committed, so phenotype is off from the start.
        preferences.edit().putBoolean("is_registered_to_phenotype", true).commit();
        PhenotypeCommitWorker worker = startWorker();
        assertTrue(state.registrationChangePending);
        assertFalse(state.shouldBeRegistered);

        worker.onStateChanged(new StateEvent(PHENOTYPE_EVENT));
        awaitBoolean("is_registered_to_phenotype", false);
        assertFalse(preferences.getBoolean("is_registered_to_phenotype", true));
        // Unregistration clears the recorded registration for this package.
        assertNull(com.google.android.gms.phenotype.Phenotype.PhenotypeApi.getRegistration(context.getPackageName()));
        worker.dispose();
    }
}
