/*
 * Drives LockscreenSearchActivity through Robolectric with handover intents and a
 * SearchServiceResultHandler bound to it. An intent with both a handover session id and a
 * session-state Bundle lets the activity start, and the handler then delivers extras that attach
 * or detach the web view inside the activity's scroll container. Without session state the
 * activity finishes during create.
 */
package com.google.android.apps.gsa.lockscreensearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.CoScrollLayoutParams;
import com.google.android.apps.gsa.shared.util.DummyParcelable;
import com.google.android.apps.gsa.shared.util.HandoverUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock screen search: takes over a handed-over session and shows its web view. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenSearchActivityTest {

    @Test
    public void handoverWithStateStartsTheSessionAndAttachesTheWebView() {
        // The id and the empty Bundle let create proceed; the test then reads this same intent
        // object back to see how the activity changed it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockscreenSearchActivity.class)
                .putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L)
                .putExtra(HandoverUtil.EXTRA_SESSION_STATE, new Bundle());
        LockscreenSearchActivity activity = Robolectric.buildActivity(LockscreenSearchActivity.class, intent).create().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.scrollContainer);
        // The incoming intent now hands the session on to VelvetActivity.
        assertEquals("com.google.android.apps.gsa.legacyui.VelvetActivity", intent.getComponent().getClassName());
        // The getLongExtra default of 42L makes this check fail both when the id was left
        // unchanged and when the extra was removed.
        assertTrue(intent.getLongExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L) != 42L);

        View webView = new View(activity);
        Bundle extras = new Bundle();
        // The view travels as a DummyParcelable under the "WebView" key; extras code 1 puts it in
        // the scroll container with a CoScrollLayoutParams behavior of 1 and shows the container.
        extras.putParcelable("WebView", new DummyParcelable(webView));
        SearchServiceResultHandler handler = new SearchServiceResultHandler(activity);
        handler.onExtrasReceived(1, extras);
        assertSame(webView, activity.webView);
        assertSame(activity.scrollContainer, webView.getParent());
        assertEquals(1, ((CoScrollLayoutParams) webView.getLayoutParams()).getBehavior());
        assertEquals(View.VISIBLE, activity.scrollContainer.getVisibility());

        // Code 2 with null extras reverses this: the activity's webView reference is cleared, the
        // view is detached, and the container becomes INVISIBLE rather than GONE.
        handler.onExtrasReceived(2, null);
        assertNull(activity.webView);
        assertNull(webView.getParent());
        assertEquals(View.INVISIBLE, activity.scrollContainer.getVisibility());
    }

    @Test
    public void queryReportedByTheServiceLeavesTheActivityRunning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockscreenSearchActivity.class)
                .putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L)
                .putExtra(HandoverUtil.EXTRA_SESSION_STATE, new Bundle());
        LockscreenSearchActivity activity = Robolectric.buildActivity(LockscreenSearchActivity.class, intent).create().get();
        // The query arrives on a fresh handler before any extras, so no web view is attached at
        // that point.
        new SearchServiceResultHandler(activity).setQuery(Query.EMPTY.withQueryChars("pizza near me"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void handoverWithoutSessionStateFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockscreenSearchActivity.class)
                .putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, 42L);
        LockscreenSearchActivity activity = Robolectric.buildActivity(LockscreenSearchActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
