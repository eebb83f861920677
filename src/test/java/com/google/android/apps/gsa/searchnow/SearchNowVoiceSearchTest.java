package com.google.android.apps.gsa.searchnow;

import static org.junit.Assert.assertEquals;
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
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.googlequicksearchbox.R;
import com.google.android.googlequicksearchbox.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mic on the first screen's search plate starts a voice search in the search service; no
 * recognizer answers it here (see the README), and its error shows on the plate.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNowVoiceSearchTest {

  @Test
  @Config(shadows = PushToTalkVoiceSearchTest.NoPlayback.class)
  public void theMicStartsAVoiceSearchWhoseErrorShowsOnThePlate() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    PushToTalkVoiceSearchTest.recordHalfASecondOfSilence();
    SearchService service = Robolectric.buildService(SearchService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, SearchService.class), service.onBind(new Intent()));
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SearchActivity.class.getName());
    Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, launch).setup().get())
        .getNextStartedActivity();
    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, next).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idle();

    SearchPlate plate = (SearchPlate) activity.findViewById(R.id.search_plate);
    plate.clearOrVoiceButton.performClick();
    SearchState search = (SearchState) service.stateManager.getState(SearchState.class);
    TextView status = (TextView) plate.findViewById(R.id.search_plate_status);
    String error = app.getString(R.string.server_error);
    for (int i = 0; i < 500 && !error.equals(status.getText().toString()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(search.committedQuery.isVoiceSearch());
    // The search ends in the network recognizer's error, which the plate shows as its status.
    assertEquals(error, status.getText().toString());
    assertTrue(status.isShown());
  }
}
