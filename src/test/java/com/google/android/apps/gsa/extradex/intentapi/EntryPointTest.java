/*
 * Robolectric test of the intentapi EntryPoint building a voice command session for an activity
 * started with a speech recognition intent. It checks that the preferred entry key extra reaches
 * the controller's intent params, and that onStart binds the search service while onStop releases
 * it. It also checks that the callback shows recognizer states in the activity's status view and
 * returns a submitted query as the activity's result before finishing it.
 */
package com.google.android.apps.gsa.extradex.intentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.google.android.apps.gsa.intentapi.IntentApiFactory;
import com.google.android.apps.gsa.shared.search.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice command that the intentapi feature builds for the activity that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointTest {

    @Test
    public void voiceCommandBindsTheSearchServiceAndHandsTheQueryBack() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(EntryPoint.EXTRA_PREFERRED_ENTRY_KEY, "messenger");
        // setup() takes the activity through create, start and resume, so it is showing before the
        // session is built.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        IntentApiFactory factory = new EntryPoint();

        // Only the activity is passed and the other arguments are null, so building the session
        // does not need them.
        VoiceCommandSession session = (VoiceCommandSession) factory.createVoiceCommand(activity, null, null, null, null, null);
        assertEquals("messenger", session.controller.intentParams.preferredEntryKey);

        session.onStart();
        // One connection after onStart and none after onStop: the session holds the binding only
        // between the two.
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());

        // The screen shows what the recognizer does, and the spoken query goes back as the result.
        VoiceCommandSSCallback callback = new VoiceCommandSSCallback(session.controller.voiceUi, session);
        // State 2 puts the speak now text in the status view.
        callback.showRecognitionState(2);
        assertEquals(activity.getString(com.google.android.googlequicksearchbox.R.string.speak_now),
                ((TextView) ((ActivityVoiceUi) session.controller.voiceUi).status).getText().toString());
        callback.onQuerySubmitted(Query.EMPTY.withQueryChars("call mom"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("call mom", shadowOf(activity).getResultIntent().getStringExtra("query"));
        // The activity finishes right after the result is set.
        assertTrue(activity.isFinishing());

        session.onStop();
        assertEquals(0, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
    }
}
