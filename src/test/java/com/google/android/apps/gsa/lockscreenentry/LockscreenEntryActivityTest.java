package com.google.android.apps.gsa.lockscreenentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.apps.gsa.search.core.service.SearchService;

import com.google.android.apps.gsa.shared.util.HandoverUtil;
import com.google.android.googlequicksearchbox.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import searchserver.SearchServer;

/** The lock screen entry: shows the search overlay for a handed-over session, and ends on back. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenEntryActivityTest {

    @Test
    public void handoverShowsTheOverlayAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockscreenEntryActivity.class)
                .putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L);
        ActivityController<LockscreenEntryActivity> controller =
                Robolectric.buildActivity(LockscreenEntryActivity.class, intent).create().postCreate(null).resume();
        LockscreenEntryActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.search_overlay));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The user taps the box (nothing has focus at first), types a query a key at a time, as a keyboard
     * sends it, and presses the keyboard's search action: the box stays, focused, and the query reaches
     * the search server with every letter. No results screen is started for it (README).
     */
    @Test
    public void queryTypedKeyByKeyAfterATapReachesTheSearchServerWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchServer server = startSearchServer(app);
        Intent intent = new Intent(app, LockscreenEntryActivity.class).putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L);
        LockscreenEntryActivity activity = Robolectric.buildActivity(LockscreenEntryActivity.class, intent)
                .create().postCreate(null).resume().visible().windowFocusChanged(true).get();
        EditText box = tapTypeAndSearch(activity, activity.findViewById(R.id.search_overlay), "weather in paris", server);
        server.stop();
        assertEquals("weather in paris", box.getText().toString());
        assertEquals(Collections.singletonList("weather in paris"), server.queries);
    }

    /** The search server's stand-in, with the app pointed at it and the search service bound. */
    public static SearchServer startSearchServer(Application app) throws Exception {
        SearchServer server = new SearchServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search_domain", server.domain())
                .putBoolean("use_http_search_scheme", true).commit();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        return server;
    }

    /**
     * A finger's tap on an overlay's search box (down and up through the window; where the idle plate
     * hides the box, on the plate at its place), then the query a key at a time and the keyboard's
     * search action. The box shows, focused, from the tap on; nothing is searched before the search
     * action, and no other screen starts. Returns the box once the server has had the query.
     */
    public static EditText tapTypeAndSearch(Activity activity, View overlay, String query, SearchServer server)
            throws Exception {
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        EditText box = tapTheBox(activity, overlay);
        InputConnection keyboard = box.onCreateInputConnection(new EditorInfo());
        for (char key : query.toCharArray()) {
            ShadowLooper.idleMainLooper();
            assertTrue(box.isShown() && box.isFocused());
            keyboard.commitText(String.valueOf(key), 1);
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(box.isShown() && box.isFocused());
        assertTrue(server.queries.isEmpty());
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Until the query has reached the stand-in, and a while after, for any second fetch of it.
        for (int i = 0; i < 240 && (server.queries.isEmpty() || i < 40); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        return box;
    }

    /** A finger's tap on an overlay's search box (see tapTypeAndSearch); returns the box. */
    public static EditText tapTheBox(Activity activity, View overlay) {
        EditText box = (EditText) overlay.findViewById(R.id.search_box);
        View target = box.isShown() ? box : overlay.findViewById(R.id.search_plate);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        return box;
    }
}
