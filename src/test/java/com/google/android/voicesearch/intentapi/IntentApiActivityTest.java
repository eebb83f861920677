package com.google.android.voicesearch.intentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.voice.PushToTalkVoiceSearchTest;
import com.google.android.googlequicksearchbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another app's recognition intent reaches the intent API activity through the manifest; the
 * intent API plug-in loads and starts its voice search in the app's search service, whose error
 * is the caller's result.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentApiActivityTest {

    @Test
    @Config(shadows = PushToTalkVoiceSearchTest.NoPlayback.class)
    public void aRecognitionIntentStartsTheVoiceSearchOfThePluginWhoseErrorIsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PushToTalkVoiceSearchTest.recordHalfASecondOfSilence();
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SearchService.class), service.onBind(new Intent()));
        Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(recognize, 0);
        assertEquals(IntentApiActivity.class.getName(), resolved.activityInfo.name);

        IntentApiActivity activity = Robolectric.buildActivity(IntentApiActivity.class, recognize).setup().get();
        SearchState search = (SearchState) service.stateManager.getState(SearchState.class);
        for (int i = 0; i < 200 && !search.committedQuery.isVoiceSearch(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The plug-in is loaded, and its voice search is the search service's query. No recognizer
        // answers it here (see the README): its error shows, and ends the activity with
        // RESULT_CANCELED, the result of an error of no type.
        assertNotNull(activity.intentApi);
        assertTrue(search.committedQuery.isVoiceSearch());
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        TextView status = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.server_error), status.getText().toString());
    }
}
