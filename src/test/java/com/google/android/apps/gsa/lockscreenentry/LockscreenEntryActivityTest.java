package com.google.android.apps.gsa.lockscreenentry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.HandoverUtil;
import com.google.android.googlequicksearchbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
}
