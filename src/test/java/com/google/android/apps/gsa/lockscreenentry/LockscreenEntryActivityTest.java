package com.google.android.apps.gsa.lockscreenentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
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
     * A query typed on the overlay a key at a time, as a keyboard sends it, reaches the search
     * server with every letter. No results screen is started for it (README).
     */
    @Test
    public void queryTypedKeyByKeyReachesTheSearchServerWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchServer server = new SearchServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search_domain", server.domain())
                .putBoolean("use_http_search_scheme", true).commit();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        Intent intent = new Intent(app, LockscreenEntryActivity.class).putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L);
        LockscreenEntryActivity activity = Robolectric.buildActivity(LockscreenEntryActivity.class, intent)
                .create().postCreate(null).resume().visible().get();
        EditText box = (EditText) activity.findViewById(R.id.search_box);
        box.requestFocus();
        InputConnection keyboard = box.onCreateInputConnection(new EditorInfo());
        for (char key : "weather in paris".toCharArray()) {
            keyboard.commitText(String.valueOf(key), 1);
            ShadowLooper.idleMainLooper();
        }
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Until the query has reached the stand-in, and a while after, for any second fetch of it.
        for (int i = 0; i < 240 && (server.queries.isEmpty() || i < 40); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        server.stop();
        assertEquals("weather in paris", box.getText().toString());
        assertEquals(Collections.singletonList("weather in paris"), server.queries);
    }
}
