package com.google.android.apps.gsa.searchnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.voice.PushToTalkVoiceSearchTest;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.googlequicksearchbox.R;
import com.google.android.googlequicksearchbox.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The mic on the first screen's search plate starts a voice search in the search service; the
 * microphone never ends, so the speech server's stand-in tells the end of speech; no recognizer
 * answers it here (see the README), and its error shows on the plate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushToTalkVoiceSearchTest.NoPlayback.class)
public class SearchNowVoiceSearchTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private SearchState search;

  /** The first screen's plate, as the launcher opens it, with the search service bound. */
  private SearchPlate openPlate() {
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    PushToTalkVoiceSearchTest.speakThenKeepQuiet(1200);
    SearchService service = Robolectric.buildService(SearchService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, SearchService.class), service.onBind(new Intent()));
    search = (SearchState) service.stateManager.getState(SearchState.class);
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SearchActivity.class.getName());
    Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, launch).setup().get())
        .getNextStartedActivity();
    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, next).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idle();
    return (SearchPlate) activity.findViewById(R.id.search_plate);
  }

  /** Taps the mic and runs the main looper until the plate's status shows this message. */
  private TextView tapMicUntilShown(SearchPlate plate, int message) throws InterruptedException {
    plate.clearOrVoiceButton.performClick();
    return untilShown(plate, message);
  }

  /** Runs the main looper until the plate's status shows this message. */
  private TextView untilShown(SearchPlate plate, int message) throws InterruptedException {
    TextView status = (TextView) plate.findViewById(R.id.search_plate_status);
    for (int i = 0; i < 1000 && !app.getString(message).equals(status.getText().toString()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return status;
  }

  @Test
  public void theMicStartsAVoiceSearchWhoseErrorShowsOnThePlate() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    TextView status = tapMicUntilShown(openPlate(), R.string.server_error);
    assertTrue(search.committedQuery.isVoiceSearch());
    // The search ends in the network recognizer's error, which the plate shows as its status.
    assertEquals(app.getString(R.string.server_error), status.getText().toString());
    assertTrue(status.isShown());
    // Its request was built with its client info (the app's version names the client), and no
    // thread check failed on the way.
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      assertFalse(item.msg, String.valueOf(item.msg).contains("S3ClientInfoBuilderTask"));
    }
    assertTrue(ShadowLog.getLogsForTag("ThreadChecks").isEmpty());
  }

  @Test
  public void eachVoiceSearchShowsSpeakNowWhileItListens() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    SearchPlate plate = openPlate();
    // Speech, then a microphone that hears only quiet (no start or end of speech), then speech.
    for (int speechMs : new int[] {1200, 0, 1200}) {
      PushToTalkVoiceSearchTest.speakThenKeepQuiet(speechMs);
      // Each search shows that it listens, and then its error, which the next tap leaves.
      assertEquals(app.getString(R.string.welcome_string5),
          tapMicUntilShown(plate, R.string.welcome_string5).getText().toString());
      assertEquals(app.getString(R.string.server_error),
          untilShown(plate, R.string.server_error).getText().toString());
    }
  }

  /**
   * The first voice search hands nothing to the results screen while it listens: the idle plate's
   * empty query holds no answer for it, so only its answer (here the recognizer's error) may.
   */
  @Test
  public void theFirstVoiceSearchHandsNothingOverWhileItListens() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    SearchPlate plate = openPlate();
    shadowOf(app).clearNextStartedActivities();
    plate.clearOrVoiceButton.performClick();
    for (int i = 0; i < 1000 && search.getError() == null; i++) {
      assertNull(shadowOf(app).getNextStartedActivity());
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertEquals(262145, ((VoiceSearchError) search.getError()).errorCode);
  }

  @Test
  public void aMicrophoneThatHearsNoSpeechStopsAfterTheNoSpeechTimeout() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    SearchPlate plate = openPlate();
    PushToTalkVoiceSearchTest.speakThenKeepQuiet(0);
    long start = System.currentTimeMillis();
    TextView status = tapMicUntilShown(plate, R.string.server_error);
    assertEquals(app.getString(R.string.server_error), status.getText().toString());
    // Quiet is no speech only after the session's no-speech timeout (8 s without parameters).
    assertTrue(System.currentTimeMillis() - start >= 8000);
  }

  @Test
  public void withoutTheMicrophonePermissionThePlateAsksForIt() throws Exception {
    TextView status = tapMicUntilShown(openPlate(), R.string.permission_required_message);
    assertEquals(393244, ((VoiceSearchError) search.getError()).errorCode);
    assertEquals(app.getString(R.string.permission_required_message), status.getText().toString());
  }

  @Test
  public void eachTapRunsOneRecognitionOfItsWholeRecording() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    SearchPlate plate = openPlate();
    tapMicUntilShown(plate, R.string.server_error);
    String first = search.committedQuery.getRequestIdString();
    plate.clearOrVoiceButton.performClick();
    for (int i = 0; i < 500 && (search.committedQuery.getRequestIdString().equals(first)
        || !(search.getError() instanceof VoiceSearchError)
        || !search.committedQuery.getRequestIdString().equals(((VoiceSearchError) search.getError()).requestId)); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // The second query's own recognition ends in the network error, not in a cancel (code 0) by
    // another recognition of the recognizer.
    assertEquals(262145, ((VoiceSearchError) search.getError()).errorCode);
    for (int i = 0; i < 25; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // One network request a query, each with its audio up to the end of its speech (1.7 s, over
    // 16,000 bytes).
    List<Integer> sizes = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkRecognitionEngine")) {
      sizes.add(Integer.parseInt(item.msg.replaceAll("\\D", "")));
    }
    assertEquals(sizes.toString(), 2, sizes.size());
    assertTrue(sizes.toString(), sizes.get(0) > 16000 && sizes.get(1) > 16000);
  }
}
