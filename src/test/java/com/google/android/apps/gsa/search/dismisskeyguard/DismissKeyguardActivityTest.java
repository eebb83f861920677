/*
 * Checks that DismissKeyguardActivity, once set up, sets FLAG_DISMISS_KEYGUARD on its window and
 * keeps running until a USER_PRESENT broadcast arrives. A SCREEN_ON broadcast leaves it open; the
 * main looper is idled after each broadcast so receivers run before isFinishing is read.
 */
package com.google.android.apps.gsa.search.dismisskeyguard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DismissKeyguardActivityTest {
    @Test
    public void dismissesTheKeyguardAndFinishesOnceTheUserIsPresent() {
        ActivityController<DismissKeyguardActivity> controller =
                Robolectric.buildActivity(DismissKeyguardActivity.class).setup();
        DismissKeyguardActivity activity = controller.get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        assertFalse(activity.isFinishing());

        // Another broadcast leaves it showing; the user's unlock finishes it.
        activity.sendBroadcast(new Intent("android.intent.action.SCREEN_ON"));
        // The broadcast is delivered on the main looper, so without idling it the check would run
        // before any receiver.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.sendBroadcast(new Intent("android.intent.action.USER_PRESENT"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // Takes the activity through its teardown once the checks are done.
        controller.destroy();
    }
}
