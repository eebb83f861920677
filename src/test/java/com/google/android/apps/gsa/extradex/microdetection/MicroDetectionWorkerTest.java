/*
 * Tests MicroDetectionWorker against a search service started under Robolectric. setUp builds the
 * service's component, asks its extra-dex registry for the microdetection WorkerFactory, and
 * creates a separate worker for each test. Three tests register a client with updateClient, feed
 * one intent to handleIntent, then read the committed query or the hotword controller. The last
 * test waits until the service's own module worker has loaded microdetection and disposes the
 * test's worker. It then drives pause and resume broadcasts through the application, counting
 * recognizer restarts from the broadcasts Robolectric records.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hotword worker, as the search service loads it from the microdetection entry point. */
@RunWith(RobolectricTestRunner.class)
public class MicroDetectionWorkerTest {
    /**
     * Action of the intent the worker handles as a DSP hotword trigger; handleIntent returns true
     * for it in both tests that send it.
     */
    private static final String DSP_TRIGGER = "com.google.android.search.core.action.HOTWORD_TRIGGERED_ON_DSP";

    private Application app;
    private SearchService service;
    private SearchServiceComponent component;
    private MicroDetectionWorker worker;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(SearchService.class).create().get();
        component = ((SearchService.ComponentFactory) app).createSearchServiceComponent(new SearchServiceModule(service));
        // The worker factory comes from the app's extra-dex registry, as the module worker loads it.
        WorkerFactory factory = (WorkerFactory) component.extraDexRegistry()
                .getFeatureFuture(DynamicHostUtils.createJarHandle("microdetection", WorkerFactory.class)).get();
        // The worker made here is the test's own; the service's module worker can load another
        // from the same registry, which the last test waits for.
        worker = (MicroDetectionWorker) factory.createWorker(component);
    }

    @Test
    public void dspHotwordStartsAVoiceQuery() {
        // The config's flag bits are all zero, so the trigger commits a new query that is both
        // hotword-triggered and a voice search.
        component.serviceState().updateClient(7L, new ClientConfig(0L, "hotword-test"));

        assertTrue(worker.handleIntent(new Intent(DSP_TRIGGER)));

        Query query = component.searchState().committedQuery;
        assertTrue(query.isHotwordTriggered());
        assertTrue(query.isVoiceSearch());
        // One trigger handled by this fresh worker leaves triggerCount at 1.
        assertEquals(1, worker.triggerCount);
        // The query's recognition finds the hotword that started it.
        assertNotNull(component.coreComponent().getMicroDetector().detectionCallback);
        assertNull(component.hotwordController().hotwordResult);
    }

    @Test
    public void carClientTakesTheHotwordInsteadOfAQuery() {
        // This client's config sets bit 45; with it the trigger commits no query, leaving the same
        // Query object, and instead fills hotwordResult, marked fromDsp.
        component.serviceState().updateClient(8L, new ClientConfig(1L << 45, "car"));
        Query before = component.searchState().committedQuery;

        assertTrue(worker.handleIntent(new Intent(DSP_TRIGGER)));

        assertSame(before, component.searchState().committedQuery);
        assertNotNull(component.hotwordController().hotwordResult);
        assertTrue(component.hotwordController().hotwordResult.fromDsp);
    }

    @Test
    public void lockedDeviceStartsTheAssistQueryWithoutTheLockScreenTag() {
        component.serviceState().updateClient(9L, new ClientConfig(1L << 1, "lockscreen-entry"));
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);

        assertTrue(worker.handleIntent(new Intent("com.google.android.search.core.action.VOICE_ASSIST_FROM_KEYGUARD")));

        Query query = component.searchState().committedQuery;
        assertEquals(4, query.sourceType);
        // The device is not secured, so the hotword-from-lock rule does not hold and the tag goes.
        assertFalse(query.params.containsKey("lockscreen-entry"));
    }

    /**
     * Another package's PAUSE_HOTWORD broadcast reaches the receivers of the worker that the
     * service's module worker loaded: each pausing package must resume before hotword resumes.
     */
    @Test
    public void eachPausingPackageMustResumeBeforeHotwordResumes() throws Exception {
        shadowOf(app).grantPermissions("com.google.android.googlequicksearchbox.permission.PAUSE_HOTWORD");
        ModuleState modules = (ModuleState) service.stateManager.getState(ModuleState.class);
        // Polls up to 200 times, idling the main looper and sleeping 20 ms each round, so the
        // service gets about four seconds to load the module.
        for (int i = 0; i < 200 && !modules.isModuleLoaded("microdetection"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(modules.isModuleLoaded("microdetection"));
        // Only the service's own worker listens from here on.
        worker.dispose();
        HotwordController hotword = (HotwordController) service.stateManager.getState(HotwordController.class);

        pause("PAUSE_HOTWORD", "com.example.one");
        pause("PAUSE_HOTWORD", "com.example.two");
        // Flag 1024 of the controller is set after the pauses and, as the resumes below show,
        // stays set until every pausing package has resumed.
        assertTrue(hotword.flags.isSet(1024L));
        // A pause asks the recognizer to restart, a resume does not.
        assertTrue(restarts() > 0);
        // Clearing the recorded broadcasts makes restarts() count only what the resumes send,
        // which must be none.
        shadowOf(app).clearBroadcastIntents();

        pause("RESUME_HOTWORD", "com.example.one");
        assertTrue(hotword.flags.isSet(1024L));
        pause("RESUME_HOTWORD", "com.example.two");
        assertFalse(hotword.flags.isSet(1024L));
        assertTrue(hotword.pausingPackageNames.isEmpty());
        assertEquals(0, restarts());
    }

    /**
     * Counts the RESTART_RECOGNITION broadcasts Robolectric has recorded since the last
     * clearBroadcastIntents.
     */
    private long restarts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.google.android.googlequicksearchbox.interactor.RESTART_RECOGNITION".equals(i.getAction()))
                .count();
    }

    /**
     * Sends the PAUSE_HOTWORD or RESUME_HOTWORD action naming the requesting package, then idles
     * the main looper so the receivers have run before the next assertion.
     */
    private void pause(String action, String packageName) {
        app.sendBroadcast(new Intent("com.google.android.googlequicksearchbox.action." + action)
                .putExtra("com.google.android.googlequicksearchbox.extra.PAUSE_HOTWORD_REQUESTING_PACKAGE", packageName));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
