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
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.apps.gsa.legacyui.VelvetActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import searchserver.SearchServer;

/** The lock screen entry: shows the search overlay for a handed-over session, and ends on back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.google.android.googlequicksearchbox.StartApp.DeviceWebView.class)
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
     * A query typed on the overlay, in one change as a keyboard commits a word, is handed to the
     * results screen, which shows its page from the search server's stand-in.
     */
    @Test
    public void typedQueryIsHandedToTheResultsScreenWhichShowsItsPage() throws Exception {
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
        box.setText("weather in paris");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = null;
        for (int i = 0; i < 100 && (results == null || !results.getComponent().getClassName().equals(VelvetActivity.class.getName())); i++) {
            ShadowLooper.idleMainLooper();
            results = shadowOf(app).getNextStartedActivity();
        }
        VelvetActivity velvet = Robolectric.buildActivity(VelvetActivity.class, results).setup().get();
        WebView webView = null;
        for (int i = 0; i < 200 && (webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            webView = (WebView) velvet.getWebView();
        }
        server.stop();
        assertEquals(Collections.singletonList("weather in paris"), server.queries);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Results for weather in paris"));
    }
}
