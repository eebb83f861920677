package com.google.android.voicesearch.intentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.SearchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app's recognition intent reaches the intent API activity through the manifest; the
 * intent API plug-in loads and starts its voice search in the app's search service.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentApiActivityTest {

    @Test
    public void aRecognitionIntentStartsTheVoiceSearchOfThePlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        // answers it here (see the README), so the caller gets no result.
        assertNotNull(activity.intentApi);
        assertTrue(search.committedQuery.isVoiceSearch());
    }
}
