package com.google.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.gsa.legacyui.VelvetActivity;
import com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivityTest;
import com.google.android.apps.gsa.search.core.voice.PushToTalkVoiceSearchTest;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.googlequicksearchbox.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import searchserver.SearchServer;

/**
 * The home screen: the HOME intent resolves to GEL, which starts with the parts that its launcher
 * callbacks take from the app graph.
 */
@RunWith(RobolectricTestRunner.class)
public class GELTest {
  @Test
  public void homeIntentStartsLauncher() {
    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
    assertEquals(GEL.class.getName(), info.activityInfo.name);
    GEL gel = Robolectric.buildActivity(GEL.class, home).setup().get();
    assertFalse(gel.isFinishing());
    // The launcher callbacks fill the launcher's fields from the app graph before it is created.
    assertNotNull(gel.eventLogger);
    assertNotNull(gel.uiTaskRunner);
    assertNotNull(gel.userManager);
    // Its search overlay is built over the app's parts, and the launcher hears its visibility.
    assertNotNull(gel.searchOverlayController);
    // The overlay told the launcher its state at once, which set how the window meets the keyboard.
    assertEquals(gel.isSoftInputAdjusted ? 32 : 48, gel.getWindow().getAttributes().softInputMode
        & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
  }

  @Test
  public void storedEntryOfAnOptedInAccountShowsOnTheCardsPageASwipeRightAway() throws Exception {
    com.google.android.apps.gsa.searchnow.SearchNowActivityTest.storeEntryOfOptedInAccount(
        RuntimeEnvironment.getApplication(), "Stored card");
    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    GEL gel = Robolectric.buildActivity(GEL.class, home).setup().visible().get();
    // The user swipes right on the home screen: the page left of home, which holds the Now cards, shows.
    android.view.View screen = gel.getWindow().getDecorView();
    long time = android.os.SystemClock.uptimeMillis();
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 20, 200, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20, android.view.MotionEvent.ACTION_MOVE, 150, 200, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 40, android.view.MotionEvent.ACTION_UP, 300, 200, 0));
    int index = gel.mWorkspace.getPageIndexForScreenId(-301L);
    assertEquals(index, gel.mWorkspace.getCurrentPage());
    android.view.ViewGroup page = (android.view.ViewGroup) gel.mWorkspace.getChildAt(index);
    assertEquals(android.view.View.VISIBLE, page.getVisibility());
    assertTrue(com.google.android.apps.gsa.searchnow.SearchNowActivityTest.waitForText(page.getChildAt(0), "Stored card"));
    assertEquals(android.view.View.VISIBLE, ((android.view.ViewGroup) page.getChildAt(0)).getChildAt(0).getVisibility());
    // A swipe left that starts 100 ms after that lift shows the home page again.
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time + 140, time + 140, android.view.MotionEvent.ACTION_DOWN, 300, 200, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time + 140, time + 160, android.view.MotionEvent.ACTION_MOVE, 170, 200, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time + 140, time + 180, android.view.MotionEvent.ACTION_UP, 20, 200, 0));
    assertEquals(gel.mWorkspace.getPageIndexForScreenId(0L), gel.mWorkspace.getCurrentPage());
  }

  @Test
  public void queryTypedOnTheSearchPlateAfterATapReachesTheSearchServer() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    searchserver.SearchServer server = com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivityTest.startSearchServer(app);
    GEL gel = Robolectric.buildActivity(GEL.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        .setPackage(app.getPackageName())).setup().visible().windowFocusChanged(true).get();
    // The plate shows over the launcher's pages.
    assertTrue(gel.searchOverlayController.getOverlayView().isAttachedToWindow());
    com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivityTest.tapTypeAndSearch(
        gel, gel.searchOverlayController.getOverlayView(), "weather", server);
    server.stop();
    assertEquals(java.util.Collections.singletonList("weather"), server.queries);
  }

  /**
   * An empty submit on the home screen's box ends in its error (262168), which hands the search to
   * the results screen; back home (the Home key), a tap on the box lets the user type, and the typed
   * query is searched there, with no hand-over.
   */
  @Test
  public void afterAnEmptySubmitsHandOverATapAtHomeLetsTheUserTypeAQuery() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    SearchServer server = LockscreenEntryActivityTest.startSearchServer(app);
    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
    ActivityController<GEL> controller = Robolectric.buildActivity(GEL.class, home).setup().visible().windowFocusChanged(true);
    View overlay = controller.get().searchOverlayController.getOverlayView();
    LockscreenEntryActivityTest.tapTheBox(controller.get(), overlay).onCreateInputConnection(new EditorInfo())
        .performEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Intent handover = null;
    for (int i = 0; i < 200 && handover == null; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      handover = shadowOf(app).getNextStartedActivity();
    }
    assertEquals(VelvetActivity.class.getName(), handover.getComponent().getClassName());
    controller.pause().stop();
    Robolectric.buildActivity(VelvetActivity.class, handover).setup().pause().stop();
    controller.restart().newIntent(home).resume().windowFocusChanged(true);
    LockscreenEntryActivityTest.tapTypeAndSearch(controller.get(), overlay, "weather", server);
    server.stop();
    assertEquals(java.util.Collections.singletonList("weather"), server.queries);
  }

  /**
   * After a typed query, the plate's clear button empties the box (the user stays in the box), and
   * its mic then starts a voice search, which listens ("Speak now") and ends in its error.
   */
  @Test
  @Config(shadows = PushToTalkVoiceSearchTest.NoPlayback.class)
  public void afterATypedQueryTheClearButtonEmptiesTheBoxAndTheMicStartsAVoiceSearch() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    PushToTalkVoiceSearchTest.speakThenKeepQuiet(1200);
    SearchServer server = LockscreenEntryActivityTest.startSearchServer(app);
    GEL gel = Robolectric.buildActivity(GEL.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        .setPackage(app.getPackageName())).setup().visible().windowFocusChanged(true).get();
    View overlay = gel.searchOverlayController.getOverlayView();
    EditText box = LockscreenEntryActivityTest.tapTypeAndSearch(gel, overlay, "weather", server);
    SearchPlate plate = (SearchPlate) overlay.findViewById(R.id.search_plate);
    plate.clearOrVoiceButton.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("", box.getText().toString());
    assertTrue(box.isShown());
    plate.clearOrVoiceButton.performClick();
    TextView status = (TextView) plate.findViewById(R.id.search_plate_status);
    List<String> shown = new ArrayList<>();
    for (int i = 0; i < 500 && !shown.contains(app.getString(R.string.server_error)); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      shown.add(status.getText().toString());
    }
    server.stop();
    assertTrue(shown.toString(), shown.contains(app.getString(R.string.welcome_string5)));
    assertTrue(shown.toString(), shown.contains(app.getString(R.string.server_error)));
    assertEquals(java.util.Collections.singletonList("weather"), server.queries);
  }

  @Test
  public void firstRunOptInStartsForItsResultUnlessAnOptInFailedLately() {
    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    GEL gel = Robolectric.buildActivity(GEL.class, home).setup().get();
    android.content.SharedPreferences prefs = gel.prefs.getPreferences();
    prefs.edit().putBoolean("GSAPrefs.show_first_run_optin", true)
        .putLong("GSAPrefs.last_optin_error_time", System.currentTimeMillis() - 1000).commit();
    com.google.android.apps.gsa.shared.util.intent.IntentCallback callback = (code, data, context) -> true;
    // An opt-in that failed a second ago holds the next one back.
    assertFalse(gel.startOptIn(callback));

    prefs.edit().remove("GSAPrefs.last_optin_error_time").commit();
    org.junit.Assert.assertTrue(gel.startOptIn(callback));
    org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(gel).getNextStartedActivityForResult();
    assertNotNull(started);
    assertEquals(1, started.requestCode);
  }
}
