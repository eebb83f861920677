/*
 * Tests the trampoline activity for selected text. It finishes already in create, and only once it
 * is destroyed does it start the assist intent, carrying the selected text, the app's own package
 * and fixed source and mode extras. Any other action only finishes.
 */
package com.google.android.apps.gsa.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Selected text opens the assist layer once the trampoline activity has finished. */
@RunWith(RobolectricTestRunner.class)
public class LaunchNowOnTapActivityTest {

  private static ActivityController<LaunchNowOnTapActivity> start(Intent intent) {
    ActivityController<LaunchNowOnTapActivity> controller =
        Robolectric.buildActivity(LaunchNowOnTapActivity.class, intent).create();
    // Each launch must finish itself during create, whatever the intent.
    assertTrue(controller.get().isFinishing());
    return controller;
  }

  @Test
  public void processTextOpensTheAssistLayerWhenTheActivityGoes() {
    Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        .putExtra(Intent.EXTRA_PROCESS_TEXT, "eiffel tower");
    ActivityController<LaunchNowOnTapActivity> controller = start(intent);
    // Nothing is launched while the activity is still there.
    assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

    // Destroying the activity is what triggers the assist launch.
    controller.destroy();

    // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity above.
    Intent assist = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_ASSIST, assist.getAction());
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(), assist.getPackage());
    // 26 here and 2 below are the values the activity must send; the default of 0 makes a missing
    // extra fail.
    assertEquals(26, assist.getIntExtra("extra_interactor_source_activity", 0));
    assertEquals("eiffel tower", assist.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    assertEquals(2, assist.getIntExtra("assist_layer_mode", 0));
  }

  @Test
  public void processTextWithoutExtrasStillOpensTheAssistLayer() {
    // An intent with no EXTRA_PROCESS_TEXT at all still launches.
    ActivityController<LaunchNowOnTapActivity> controller =
        start(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"));

    controller.destroy();

    Intent assist = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_ASSIST, assist.getAction());
    assertEquals(26, assist.getIntExtra("extra_interactor_source_activity", 0));
  }

  @Test
  public void anotherActionOnlyFinishes() {
    Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_PROCESS_TEXT, "x");
    start(intent).destroy();
    // Even with the text extra, ACTION_SEND starts nothing on destroy.
    assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
