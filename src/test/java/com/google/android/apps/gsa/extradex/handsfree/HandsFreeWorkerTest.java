/*
 * Robolectric tests for HandsFreeWorker, loaded the way the search service loads it. The service
 * is created, a component is built from the application's factory, a client is registered, and the
 * worker factory is fetched from the extra-dex registry by its handsfree jar handle. Each test
 * drives the worker through handleIntent or onStateChanged. It then reads the outcome from the
 * component's search, audio and hotword state, or from Robolectric's text-to-speech and telephony
 * shadows. The cases are an eyes-free headset query, a proxy press ignored while hands-free is
 * disabled, a message held while audio records and spoken afterwards, and call state carried to
 * the hotword controller's flags.
 */
package com.google.android.apps.gsa.extradex.handsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The hands-free worker, as the search service loads it from the handsfree entry point. */
@RunWith(RobolectricTestRunner.class)
public class HandsFreeWorkerTest {
    /**
     * Action used by every hands-free press; extras on the intent tell wired headset presses from
     * proxy presses.
     */
    private static final String HANDS_FREE = "com.google.android.search.core.action.VOICE_SEARCH_HANDS_FREE";

    private Application app;
    private SearchServiceComponent component;
    private HandsFreeWorker worker;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE");
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        // The application itself must implement SearchService.ComponentFactory, or this cast
        // fails.
        component = ((SearchService.ComponentFactory) app).createSearchServiceComponent(new SearchServiceModule(service));
        // Registers a client with the service state before the worker exists.
        component.serviceState().updateClient(5L, new ClientConfig(0L, "handsfree-test"));
        // get() waits until the registry has loaded the feature, so the worker is built before any
        // test runs.
        WorkerFactory factory = (WorkerFactory) component.extraDexRegistry()
                .getFeatureFuture(DynamicHostUtils.createJarHandle("handsfree", WorkerFactory.class)).get();
        worker = (HandsFreeWorker) factory.createWorker(component);
    }

    @Test
    public void headsetPressWithTheScreenOffStartsAnEyesFreeQueryWithTheIntro() {
        // Reports the screen as off; with a wired press this makes the query eyes-free as well as
        // hands-free.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

        assertTrue(worker.handleIntent(new Intent(HANDS_FREE).putExtra("com.google.android.search.core.extra.IS_WIRED", true)));

        Query committed = component.searchState().committedQuery;
        assertTrue(committed.isHandsFree());
        assertTrue(committed.isEyesFree());
        assertTrue(committed.isHeadset());
        // The intro is spoken first: the query shown carries it as its message.
        Query shown = component.searchState().currentQuery;
        assertNotNull(shown.extras.getParcelable("notification-message"));
    }

    @Test
    public void proxyPressIsDroppedWhileHandsFreeIsOff() {
        // Hands-free is turned off in the core preferences before the press; the worker still
        // returns true, taking the intent, but starts nothing.
        component.coreComponent().getSharedPreferences().edit().putBoolean("handsfree_enabled", false).commit();
        Query before = component.searchState().committedQuery;

        assertTrue(worker.handleIntent(new Intent(HANDS_FREE).putExtra("com.google.android.search.core.extra.IS_PROXY", true)));

        // assertSame shows that no new query object was committed, not merely an equal one.
        assertSame(before, component.searchState().committedQuery);
    }

    @Test
    public void messageWaitsWhileAudioIsBusyAndIsReadOutAfter() {
        component.audioState().recording = true;
        // The worker learns of the busy audio through an event with flag 64, the same event used
        // below when recording stops.
        worker.onStateChanged(new StateEvent(64L));
        Intent im = new Intent("com.google.android.search.core.action.IM_RECEIVED")
                .putExtra("android.title", "Ann")
                .putStringArrayListExtra("android.text", new ArrayList<>(Arrays.asList("Running late", "Ten minutes")))
                .putExtra("com.google.android.search.core.extra.MESSAGE_ONLY", true);

        // The message is kept under its title in the hosted module's map, and no speech engine has
        // been created yet.
        assertTrue(worker.handleIntent(im));
        assertTrue(((java.util.Map) component.getHostedModuleI().get()).containsKey("Ann"));
        assertEquals(null, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // Audio going idle flushes the waiting announcement.
        component.audioState().recording = false;
        worker.onStateChanged(new StateEvent(64L));
        // Idling the main looper runs the announcement posted by the state change.
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // Calling the init listener with SUCCESS lets the queued announcement be spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The two text lines are joined with a period and a space in the spoken text.
        assertTrue(shadowOf(tts).getLastSpokenText().contains("Running late. Ten minutes"));
    }

    @Test
    public void callStateReachesTheHotword() {
        // The ringing state is delivered to listeners through the main looper, so the looper is
        // idled before flag 2048 is checked; returning to idle clears the same flag.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(component.hotwordController().flags.isSet(2048L));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(component.hotwordController().flags.isSet(2048L));
    }
}
