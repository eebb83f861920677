/*
 * Starts the activity class that SearchCarActivityService hosts under Robolectric and checks its
 * car connection, how its ProjectedSearchPlate handles D-pad keys and external flags, and the
 * helper text for each recognition state. Each test starts a fresh screen with startScreen and
 * reaches the plate through the activity's overlay.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.googlequicksearchbox.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The car's voice search screen that SearchCarActivityService hosts, and its projected plate. */
@RunWith(RobolectricTestRunner.class)
public class SearchCarActivityTest {

    /**
     * A plain key event with no timing data, which is enough for dispatchKeyEvent here.
     */
    private static KeyEvent key(int action, int keyCode) {
        return new KeyEvent(action, keyCode);
    }

    private static SearchCarActivity startScreen() {
        // The service names the activity class; asSubclass throws ClassCastException if it is not
        // a SearchCarActivity, and setup() drives the activity through create, start and resume.
        Class<?> hosted = new SearchCarActivityService().getCarActivity();
        return (SearchCarActivity) Robolectric.buildActivity(hosted.asSubclass(SearchCarActivity.class)).setup().get();
    }

    @Test
    public void hostedScreenConnectsToTheCarAndClosesOnDpadLeftRelease() {
        SearchCarActivity activity = startScreen();
        // Lets posted main-thread work run, after which the component reports the car as
        // connected.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.component.carConnected);
        ProjectedSearchPlate plate = activity.overlay.searchPlate;

        // Left is consumed on press but only finishes on release.
        assertTrue(plate.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertFalse(activity.isFinishing());
        plate.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(activity.isFinishing());
        // Once finished, the plate reports every key as unhandled.
        assertFalse(plate.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    @Test
    public void losingTheCarConnectionClosesTheScreen() {
        SearchCarActivity activity = startScreen();
        ShadowLooper.idleMainLooper();
        // A suspended connection (cause 2) marks the component disconnected and finishes the
        // activity.
        new CarConnectionCallbacks(activity.component).onConnectionSuspended(2);
        assertFalse(activity.component.carConnected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void externalFlagArmsFinishOnReleaseAndFinishesOnlyOnce() {
        ProjectedSearchPlate plate = startScreen().overlay.searchPlate;
        final List<Boolean> finishes = new ArrayList<>();
        // Replaces the plate's listener to record each finish call along with its create argument.
        plate.listener = new SearchPlateListener() {
            @Override
            public void finish(boolean create) {
                finishes.add(create);
            }

            @Override
            public void onNavigateForward() {
            }
        };
        plate.setExternalFlags(0, null, false);
        assertEquals(0, finishes.size());
        // Setting bit 0x40 on its own does not finish.
        plate.setExternalFlags(0x40, null, false);
        assertEquals(0, finishes.size());
        plate.setExternalFlags(0, null, false);
        // Two set-then-clear cycles of 0x40 yield exactly one finish, with create false.
        plate.setExternalFlags(0x40, null, false);
        plate.setExternalFlags(0, null, false);
        assertEquals(1, finishes.size());
        assertFalse(finishes.get(0));
    }

    @Test
    public void helperTextFollowsTheRecognitionState() {
        ProjectedSearchPlate plate = startScreen().overlay.searchPlate;
        TextView helper = (TextView) plate.findViewById(R.id.helper_text);
        // State 2 shows "Speak now" and activates the recognizer view; state 4 shows the
        // recognizing string and deactivates it.
        plate.showRecognitionState(2);
        assertEquals("Speak now", helper.getText().toString());
        assertTrue(plate.recognizerView.isActivated());
        plate.showRecognitionState(4);
        assertEquals(plate.getResources().getString(R.string.streaming_text_recognizing), helper.getText().toString());
        assertFalse(plate.recognizerView.isActivated());
        // Mode 0 puts the mic back to idle.
        plate.setMode(0, 0, false);
        assertFalse(plate.recognizerView.isActivated());
    }
}
