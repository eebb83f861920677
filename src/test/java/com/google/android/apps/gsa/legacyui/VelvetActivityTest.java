package com.google.android.apps.gsa.legacyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.legacyui.actioncards.SearchViewState;
import com.google.android.apps.gsa.legacyui.actioncards.VelvetPresenter;
import com.google.android.apps.gsa.search.core.CorporaConfig;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.WebCorpus;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.voice.PushToTalkVoiceSearchTest;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchError;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.searchplate.SearchPlateLogo;
import com.google.android.googlequicksearchbox.R;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.googlequicksearchbox.StartApp;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import searchserver.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The legacy search screen: a search intent goes through SearchActivity to VelvetActivity, whose
 * presenter commits the intent's query to the search service once it is connected, and shows
 * suggestions for what is typed; a recreated
 * screen restores its session and its corpus bar instead. The screen hosts the results' web view
 * in its scroll container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.DeviceWebView.class)
public class VelvetActivityTest {
    private Application app;

    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Searches go to the search server's stand-in, and the web view loads their pages, as in
        // StartApp.
        server = new SearchServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search_domain", server.domain())
                .putBoolean("use_http_search_scheme", true).commit();
        // Robolectric binds no service by itself: the search service is built and its binder
        // handed to the screen's client, as the device would.
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent that SearchActivity hands the screen for a search of this text. */
    private static Intent searchFor(String text) {
        Intent search = new Intent("com.google.android.googlequicksearchbox.GOOGLE_SEARCH").putExtra("query", text);
        SearchActivity trampoline = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        return shadowOf(trampoline).getNextStartedActivity();
    }

    /**
     * Delivers the main looper's tasks one by one until the presenter has committed this text. The
     * work that the presenter leaves for the idle UI thread (config write blocking, background
     * tasks) is not run here.
     */
    private static void runUntilCommitted(VelvetPresenter presenter, String text) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !text.contentEquals(committedText(presenter)); i++) {
            looper.runOneTask();
        }
        presenter.taskRunner.cancelUiTask(presenter.delayedInitialise);
    }

    /** Runs the main looper while the search server answers, until the results' web view has a page. */
    private static WebView waitForPage(VelvetActivity activity) {
        WebView webView = null;
        for (int i = 0; i < 200 && (webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            webView = (WebView) activity.getWebView();
        }
        return webView;
    }

    private static String committedText(VelvetPresenter presenter) {
        return presenter.queryState == null ? "" : presenter.queryState.committedQuery.getQueryChars().toString();
    }

    @Test
    public void searchIntentCommitsItsQueryOnceTheServiceConnects() {
        Intent next = searchFor("weather");
        ActivityController<VelvetActivity> controller =
                Robolectric.buildActivity(VelvetActivity.class, next).create().start().resume();
        VelvetActivity activity = controller.get();
        VelvetPresenter presenter = activity.presenter;
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.velvet_search_plate));
        // Until the service is there, the intent waits.
        assertEquals(next, presenter.pendingIntent);

        runUntilCommitted(presenter, "weather");
        assertTrue(presenter.serviceConnected);
        assertEquals("weather", committedText(presenter));
        // The intent is handled once.
        assertNull(presenter.pendingIntent);

        // A new search intent reaches the same screen, which commits its query at once.
        waitForPage(activity);
        controller.newIntent(searchFor("news"));
        runUntilCommitted(presenter, "news");
        assertEquals("news", committedText(presenter));
        assertNull(presenter.pendingIntent);
    }

    /**
     * The first search intent after the start goes to the search server's stand-in, and its page
     * fills the results' web view, also while a watch's client, bound before, is the active one.
     */
    @Test
    public void searchIntentsPageReachesTheResultsView() throws Exception {
        Robolectric.buildService(com.google.android.remotesearch.RemoteSearchService.class).create().get()
                .onBind(new Intent());
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, searchFor("weather")).setup().get();
        WebView webView = waitForPage(activity);
        assertEquals(Collections.singletonList("weather"), server.queries);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Results for weather"));
        assertSame(activity.getScrollContainer(), webView.getParent());
        // The screen's start and the query's fetch run each on its own thread.
        assertTrue(ShadowLog.getLogsForTag("ThreadChecks").isEmpty());
    }

    /** A corpus picked in the bar names the results page by its feedback category, found by its tag. */
    @Test
    public void pickedCorpusIsFoundByItsTagForTheResultsPageName() throws Exception {
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, searchFor("weather")).setup().get();
        waitForPage(activity);
        WebCorpus images = new WebCorpus(2, "images", "images_serp", Collections.singletonMap("tbm", "isch"),
                false, true, "web.isch", "%1$s://%2$s/search");
        Map<String, Corpus> corpora = new LinkedHashMap<>();
        corpora.put("web.isch", images);
        corpora.put(CorpusRegistry.WEB, new WebCorpus(0, "web", "web", Collections.<String, String>emptyMap(), true,
                true, CorpusRegistry.WEB, "%1$s://%2$s/search"));
        ComponentLocator.get(app, CoreComponent.class).getSearchContext().setCorporaConfig(new CorporaConfig(corpora));

        activity.presenter.contentController.setCorpus(images);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("images_serp", activity.presenter.getSerpName());
    }

    /** A prefix typed into the screen's plate shows the earlier query as a suggestion, unsearched. */
    @Test
    public void typedPrefixShowsAnEarlierQueryAsASuggestion() throws Exception {
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, searchFor("weather")).setup().get();
        waitForPage(activity);
        ((TextView) activity.findViewById(R.id.search_box)).setText("wea");
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("weather"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = texts(activity.findViewById(R.id.main_content_front));
        }
        assertTrue(shown, shown.contains("weather"));
        assertEquals(Collections.singletonList("weather"), server.queries);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void musicSearchIntentCommitsAMusicQuery() {
        SearchActivity trampoline = Robolectric.buildActivity(SearchActivity.class,
                new Intent("com.google.android.googlequicksearchbox.MUSIC_SEARCH")).setup().get();
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        VelvetPresenter presenter = Robolectric.buildActivity(VelvetActivity.class, next)
                .create().start().resume().get().presenter;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && (presenter.queryState == null
                || !presenter.queryState.committedQuery.isMusicSearch()); i++) {
            looper.runOneTask();
        }
        presenter.taskRunner.cancelUiTask(presenter.delayedInitialise);
        assertTrue(presenter.queryState.committedQuery.isMusicSearch());
    }

    /**
     * On the results the plate shows the logo as its mic (mode 6, where the clear-or-voice button
     * only clears and is hidden); a tap on it starts a voice search of the search service, which
     * shows "Speak now" while it listens, and whose recognizer's error then shows on the plate. The
     * service hands the error's session to the results screen, which is this one (single top): it
     * gets the hand-over, keeps the error shown, sets up the results again, and starts no other.
     * The mic, tapped again, starts the next search, each with a live microphone: speech, only
     * quiet, speech. A search intent after that shows its page without the error.
     */
    @Test
    @Config(shadows = {StartApp.DeviceWebView.class, PushToTalkVoiceSearchTest.NoPlayback.class})
    public void theResultsPlatesMicStartsEachVoiceSearchWhichListensAndShowsItsError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The window has focus, as on a device, so the plate follows its state's mode changes.
        ActivityController<VelvetActivity> controller = Robolectric.buildActivity(VelvetActivity.class,
                searchFor("weather")).setup().windowFocusChanged(true);
        VelvetActivity activity = controller.get();
        waitForPage(activity);
        SearchPlate plate = (SearchPlate) activity.findViewById(R.id.velvet_search_plate);
        View mic = ((SearchPlateLogo) plate.getLogoComponent()).logoView;
        TextView status = (TextView) plate.findViewById(R.id.search_plate_status);
        String error = app.getString(R.string.server_error);
        for (int speechMs : new int[] {1200, 0, 1200}) {
            PushToTalkVoiceSearchTest.speakThenKeepQuiet(speechMs);
            assertTrue(mic.isShown());
            mic.performClick();
            assertEquals(app.getString(R.string.welcome_string5), untilShown(status, R.string.welcome_string5));
            assertEquals(error, untilShown(status, R.string.server_error));
            assertTrue(activity.presenter.queryState.committedQuery.isVoiceSearch());
            assertEquals(262145, ((VoiceSearchError) activity.presenter.queryState.getError()).errorCode);
            assertTrue(status.isShown());

            Intent handover = shadowOf(activity).getNextStartedActivity();
            assertEquals(VelvetActivity.class.getName(), handover.getComponent().getClassName());
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager()
                    .getActivityInfo(handover.getComponent(), 0).launchMode);
            controller.pause().newIntent(handover).resume();
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(error, status.getText().toString());
            assertTrue(status.isShown());
            // It sets up its presenters for the state again: the results under the error.
            assertEquals(SearchViewState.RESULTS, activity.presenter.currentMode);
            assertEquals("results", activity.presenter.backPresenter.type);
        }
        // Another app's search then shows its page, and the error leaves the plate.
        controller.pause().newIntent(searchFor("news")).resume();
        for (int i = 0; i < 200 && !shadowOf((WebView) activity.getWebView()).getLastLoadDataWithBaseURL().data.contains("news"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf((WebView) activity.getWebView()).getLastLoadDataWithBaseURL().data.contains("Results for news"));
        assertEquals("", status.getText().toString());
    }

    /** Runs the main looper until the plate's status shows this message; returns what it shows. */
    private String untilShown(TextView status, int message) throws InterruptedException {
        for (int i = 0; i < 1000 && !app.getString(message).contentEquals(status.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return status.getText().toString();
    }

    /**
     * A tap on the results' query shows it in the plate's box, focused, to be edited (the state's
     * typing mode, which is the plate's mode 7: its logo stays, its end button would clear and is not
     * shown); a query typed there, a key at a time, is sent.
     */
    @Test
    public void aTapOnTheResultsQueryEditsItAndATypedQueryIsSent() throws Exception {
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, searchFor("weather")).setup()
                .windowFocusChanged(true).get();
        waitForPage(activity);
        EditText box = (EditText) activity.findViewById(R.id.search_box);
        tap(box);
        assertTrue(box.isShown());
        assertTrue(box.hasFocus());
        assertEquals("weather", box.getText().toString());
        SearchPlate plate = (SearchPlate) activity.findViewById(R.id.velvet_search_plate);
        assertTrue(plate.getLogoComponent().getView().isShown());
        View end = activity.findViewById(R.id.clear_or_voice_button);
        assertEquals(app.getString(R.string.clear), end.getContentDescription());
        assertFalse(end.isShown());
        box.setText("");
        typeAndSearch(box, "news");
        assertEquals(java.util.Arrays.asList("weather", "news"), server.queries);
    }

    /**
     * Back goes back one search at a time: after a typed search it shows the search before it again,
     * page and box, and from the first search it leaves the screen.
     */
    @Test
    public void backGoesBackOneSearchAtATimeThenLeavesTheScreen() throws Exception {
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, searchFor("weather")).setup()
                .windowFocusChanged(true).get();
        waitForPage(activity);
        EditText box = (EditText) activity.findViewById(R.id.search_box);
        tap(box);
        box.setText("");
        typeAndSearch(box, "train times to porto");
        untilPage(activity, "Results for train times to porto");
        pressBack(activity);
        assertTrue(untilPage(activity, "Results for weather"));
        assertEquals("weather", box.getText().toString());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /** The back key as a device's window delivers it: to the views before the IME, then the activity; down, then up. */
    private static void pressBack(VelvetActivity activity) throws InterruptedException {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent back = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!activity.getWindow().getDecorView().dispatchKeyEventPreIme(back)) {
                activity.dispatchKeyEvent(back);
            }
        }
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the results' web view shows this text; whether it does. */
    private static boolean untilPage(VelvetActivity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !shadowOf((WebView) activity.getWebView()).getLastLoadDataWithBaseURL().data.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf((WebView) activity.getWebView()).getLastLoadDataWithBaseURL().data.contains(text);
    }

    /** A finger's tap on the view: a touch down, then up. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text into the box a key at a time, sends it with the keyboard's search action, and
     * waits until it is searched.
     */
    private void typeAndSearch(EditText box, String text) throws InterruptedException {
        for (char key : text.toCharArray()) {
            box.append(String.valueOf(key));
            shadowOf(Looper.getMainLooper()).idle();
        }
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 200 && !server.queries.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * An earlier query's error does not follow later queries: the empty query's error (262168) hands
     * the session to the results screen, the next query, which is found, does not.
     */
    @Test
    public void anEarlierQuerysErrorDoesNotFollowTheNextQuery() throws Exception {
        ActivityController<VelvetActivity> controller = Robolectric.buildActivity(VelvetActivity.class,
                searchFor("")).setup().windowFocusChanged(true);
        VelvetActivity activity = controller.get();
        Intent handover = null;
        for (int i = 0; i < 200 && handover == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            handover = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(VelvetActivity.class.getName(), handover.getComponent().getClassName());
        controller.pause().newIntent(handover).resume();
        controller.newIntent(searchFor("news"));
        waitForPage(activity);
        assertEquals(Collections.singletonList("news"), server.queries);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * An empty submit on the results plate is a harmless mistake: the plate shows its error's message
     * and keeps its box, a tap on it lets the user type a new query, and every letter is sent; the
     * message leaves with the error.
     */
    @Test
    public void afterAnEmptySubmitATapLetsTheUserTypeANewQuery() throws Exception {
        ActivityController<VelvetActivity> controller = Robolectric.buildActivity(VelvetActivity.class,
                searchFor("weather")).setup().windowFocusChanged(true);
        VelvetActivity activity = controller.get();
        waitForPage(activity);
        EditText box = (EditText) activity.findViewById(R.id.search_box);
        tap(box);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Its error's message shows on the plate, and stays through the hand-over to this screen.
        TextView status = (TextView) activity.findViewById(R.id.velvet_search_plate).findViewById(R.id.search_plate_status);
        assertEquals(app.getString(R.string.server_error), status.getText().toString());
        Intent handover = shadowOf(activity).getNextStartedActivity();
        if (handover != null) {
            controller.pause().newIntent(handover).resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.server_error), status.getText().toString());
        assertTrue(status.isShown());
        assertTrue(box.isShown());
        tap(box);
        assertTrue(box.hasFocus());
        typeAndSearch(box, "pizza near me");
        assertEquals(java.util.Arrays.asList("weather", "pizza near me"), server.queries);
        assertEquals("", status.getText().toString());
    }

    /**
     * The music query runs the sound search, which reads its audio; no speech server answers its
     * recognizer here, so it ends in that recognizer's error.
     */
    @Test
    @Config(shadows = {StartApp.DeviceWebView.class, PushToTalkVoiceSearchTest.NoPlayback.class})
    public void musicSearchIntentRunsTheSoundSearch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PushToTalkVoiceSearchTest.recordHalfASecondOfSilence();
        SearchActivity trampoline = Robolectric.buildActivity(SearchActivity.class,
                new Intent("com.google.android.googlequicksearchbox.MUSIC_SEARCH")).setup().get();
        VelvetPresenter presenter = Robolectric.buildActivity(VelvetActivity.class,
                shadowOf(trampoline).getNextStartedActivity()).setup().get().presenter;
        for (int i = 0; i < 500 && !(presenter.queryState.getError() instanceof SoundSearchError); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(presenter.queryState.committedQuery.isMusicSearch());
        assertTrue(String.valueOf(presenter.queryState.getError()), presenter.queryState.getError() instanceof SoundSearchError);
        // Its audio was read (at the 11,025 Hz it asks for) into the network request, which no
        // speech server answers, rather than failing to open (65558).
        assertEquals(262145, ((SoundSearchError) presenter.queryState.getError()).getErrorCode());
    }

    @Test
    public void recreatedScreenRestoresItsCorpusAndDoesNotHandleItsIntentAgain() {
        Intent next = searchFor("weather");
        ActivityController<VelvetActivity> first =
                Robolectric.buildActivity(VelvetActivity.class, next).create().start().resume();
        runUntilCommitted(first.get().presenter, "weather");
        first.get().getCorpusBar().selectCorpus(
                new Corpus(2, "images", null, Collections.<String, String>emptyMap(), false, true));
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop().destroy();

        ActivityController<VelvetActivity> second =
                Robolectric.buildActivity(VelvetActivity.class, next).create(saved).start().resume();
        VelvetPresenter presenter = second.get().presenter;
        // The session is restored from the saved state; the intent is not handled again.
        assertNull(presenter.pendingIntent);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !presenter.serviceConnected; i++) {
            looper.runOneTask();
        }
        presenter.taskRunner.cancelUiTask(presenter.delayedInitialise);
        assertTrue(presenter.serviceConnected);
        Bundle corpus = new Bundle();
        second.get().getCorpusBar().saveState(corpus);
        assertEquals("images", corpus.getString("velvet:corpus_bar:corpus"));
    }

    @Test
    public void handedOverSessionWithNoQueryIsResumed() {
        // The lock screen search hands its session on with no query of its own.
        Intent handover = new Intent(Intent.ACTION_MAIN).setClass(app, VelvetActivity.class)
                .putExtra("handover-session-id", 7L).putExtra("handover-session-state", new Bundle());
        VelvetPresenter presenter = Robolectric.buildActivity(VelvetActivity.class, handover)
                .create().start().resume().get().presenter;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && presenter.pendingIntent != null; i++) {
            looper.runOneTask();
        }
        presenter.taskRunner.cancelUiTask(presenter.delayedInitialise);
        assertNull(presenter.pendingIntent);
        assertEquals("", committedText(presenter));
    }

    @Test
    public void webViewIsTakenFromItsOldParentIntoTheScrollContainerOnce() {
        VelvetActivity activity = Robolectric.buildActivity(VelvetActivity.class, searchFor("weather"))
                .create().start().resume().get();
        FrameLayout oldParent = new FrameLayout(activity);
        View webView = new View(activity);
        oldParent.addView(webView);

        activity.attachWebView(webView);
        assertEquals(0, oldParent.getChildCount());
        // It goes first, beneath the scrolled content.
        assertSame(webView, activity.getScrollContainer().getChildAt(0));
        int children = activity.getScrollContainer().getChildCount();
        activity.attachWebView(webView);
        assertEquals(children, activity.getScrollContainer().getChildCount());

        activity.detachWebView();
        assertNull(webView.getParent());
        assertNull(activity.getWebView());
        assertFalse(webView.isFocusable());
    }
}
