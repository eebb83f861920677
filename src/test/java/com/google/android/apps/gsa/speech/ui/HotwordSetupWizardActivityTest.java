/*
 * Drives HotwordSetupWizardActivity under Robolectric and checks the intent it starts for a result
 * during create alone. It then checks that handing a result back finishes the activity with that
 * same result code. The second test recreates the activity while that flow is still open and
 * checks that the new instance starts nothing and still finishes on the result.
 */
package com.google.android.apps.gsa.speech.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.gsa.hotword.ActionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The setup wizard's hotword step: starts the setup flow and hands its result code back. */
@RunWith(RobolectricTestRunner.class)
public class HotwordSetupWizardActivityTest {

    @Test
    public void startsTheSetupFlowAndFinishesWithItsResultCode() {
        ActivityController<HotwordSetupWizardActivity> controller = Robolectric.buildActivity(HotwordSetupWizardActivity.class).create();
        HotwordSetupWizardActivity activity = controller.get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(ActionState.ACTION_MANAGE_VOICE_KEYPHRASES, started.intent.getAction());
        assertEquals(activity.getPackageName(), started.intent.getPackage());
        // The default passed here is true, so the assertion passes only if the extra is set to
        // false; likewise the default of 0 on the next line means 5 must come from the intent.
        assertFalse(started.intent.getBooleanExtra(ActionState.EXTRA_RETRAIN, true));
        assertEquals(5, started.intent.getIntExtra(ActionState.EXTRA_LAUNCH_SOURCE, 0));
        assertEquals(1000, started.requestCode);
        assertFalse(activity.isFinishing());

        // receiveResult matches the started intent to its request code and calls the activity's
        // onActivityResult with the given code and data.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void recreatedWhileTheFlowShowsStartsNoSecondFlowAndFinishesWithItsResult() {
        ActivityController<HotwordSetupWizardActivity> controller = Robolectric.buildActivity(HotwordSetupWizardActivity.class).create();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult();
        HotwordSetupWizardActivity recreated = controller.recreate().get();
        assertNull(Shadows.shadowOf(recreated).getNextStartedActivityForResult());

        // The recreated instance's shadow has no record of the first start, so the result is
        // delivered by calling onActivityResult directly with the original request code.
        recreated.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent());
        assertTrue(recreated.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(recreated).getResultCode());
    }
}
