/*
 * Builds intents with DynamicHostUtils.createExtraDexIntent and starts the host activity each one
 * names under Robolectric. The first test checks the themed host's placeholder view right after
 * setup. The other two check that hosts whose dynamic activity cannot be built end themselves.
 * They poll for this because the outcome arrives through the main looper.
 */
package com.google.android.apps.gsa.velour.dynamichosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.search.shared.nativesrpui.NativeSrpDynamicHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The host of a feature's dynamic activity, started by the intent the app makes for it. */
@RunWith(RobolectricTestRunner.class)
public class VelvetDynamicHostActivityTest {
    @Test
    public void nativeSrpHostShowsTheLoadingPlaceholderWhileItsJarLoads() {
        Intent intent = DynamicHostUtils.createExtraDexIntent("com.skt.rsm.navibox",
                NativeSrpDynamicHost.activityHost, new Intent());
        ActivityController<VelvetThemedDynamicHostActivity> controller =
                Robolectric.buildActivity(VelvetThemedDynamicHostActivity.class, intent).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof ProgressBar);
        // The controller is destroyed at the end so the activity does not outlive the test.
        controller.destroy();
    }

    /** The app's intent for a dynamic activity of a feature with no code: the host ends once the load fails. */
    @Test
    public void aFeatureWithNoCodeEndsItsHost() throws InterruptedException {
        Intent intent = DynamicHostUtils.createExtraDexIntent("com.skt.rsm.navibox",
                com.google.android.apps.gsa.assist.AssistDex.assistOptInActivity, new Intent());
        // The intent itself names the transparent host class, so that is the class built below.
        assertEquals(TransparentVelvetDynamicHostActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TransparentVelvetDynamicHostActivity> controller =
                Robolectric.buildActivity(TransparentVelvetDynamicHostActivity.class, intent).setup();
        // Each turn sleeps 50 ms and then runs what is queued on the main looper. It stops after
        // 100 turns, about five seconds, or once the activity is finishing.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(controller.get().isFinishing());
    }

    /** The app's intent for the immersive actions activity: actionsui loads but builds no such activity, so the host ends. */
    @Test
    public void theImmersiveActionsIntentEndsItsHost() throws InterruptedException {
        Intent intent = DynamicHostUtils.createExtraDexIntent("com.skt.rsm.navibox",
                com.google.android.apps.gsa.search.core.service.ActionsUiFactory.IMMERSIVE_ACTIVITY_CONFIG, new Intent());
        ActivityController<TransparentVelvetDynamicHostActivity> controller =
                Robolectric.buildActivity(TransparentVelvetDynamicHostActivity.class, intent).setup();
        // The same polling as above, for up to about five seconds.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(controller.get().isFinishing());
    }
}
