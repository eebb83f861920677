/*
 * Checks how a SnappleController builds its voice plate and maps recognition states to mic logo
 * states and content descriptions. It also checks that setViewState shows the mic and runs the
 * callback it is handed, that a tap after the service has ended the session throws nothing, and
 * that dragging the mic brings up the remove box. Most tests share one controller built over the
 * application with a listener that ignores every event. The state and flag fields are set
 * directly, and only then is refreshMicState called to apply them.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.libraries.gsa.dynamic.wrapper.IObjectWrapper;
import com.google.android.libraries.gsa.dynamic.wrapper.ObjectWrapper;
import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrapperStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The voice plate that the snapple client hands out, and how recognition states drive its mic. */
@RunWith(RobolectricTestRunner.class)
public class SnappleControllerTest {
    /**
     * The listener does nothing, so these tests see only what the controller itself changes on the
     * view.
     */
    private final SnappleController controller = new SnappleController(new SpeechLevelSource(),
            RuntimeEnvironment.getApplication(), new SnappleEventListener() {
                @Override
                public void onMicTapped() {
                }

                @Override
                public void onEndVoiceSession(boolean saveState) {
                }
            });

    /**
     * A view with no content description gives null, which is passed on as null rather than turned
     * into a string.
     */
    private String micDescription() {
        CharSequence description = controller.micLogoView.getContentDescription();
        return description == null ? null : description.toString();
    }

    @Test
    public void inflatedVoicePlateShowsTheMicForEachRecognitionState() {
        // Inflating with null gives back a wrapper whose unwrapped object is the controller's own
        // snappleView.
        IObjectWrapper plate = controller.inflateVoicePlate(null);
        assertSame(controller.snappleView, ObjectWrapper.unwrap(plate));
        // Before any state arrives the mic offers to cancel.
        assertEquals(3, controller.micLogoView.currentState.stateId);
        assertEquals("Tap to cancel", micDescription());

        // Recognition state 3 is shown as logo state 4 with the finish prompt, and state 9 below
        // as logo state 1 with the speak prompt.
        controller.state = 3;
        controller.refreshMicState(true);
        assertEquals(4, controller.micLogoView.currentState.stateId);
        assertEquals("Tap to finish", micDescription());

        controller.state = 9;
        controller.refreshMicState(true);
        assertEquals(1, controller.micLogoView.currentState.stateId);
        assertEquals("Tap to speak", micDescription());

        // Listening while the logo is not on screen always shows the listening mic.
        controller.isListening = true;
        controller.refreshMicState(true);
        assertEquals(7, controller.micLogoView.currentState.stateId);

        controller.isListening = false;
        // A paused session shows logo state 6 with an empty description, not a null one.
        controller.isPaused = true;
        controller.refreshMicState(true);
        assertEquals(6, controller.micLogoView.currentState.stateId);
        assertEquals("", micDescription());
    }

    @Test
    public void setViewStateShowsTheMicAndRunsTheWrappedCallback() throws Exception {
        controller.inflateVoicePlate(null);
        // The client app puts the plate on its screen.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(controller.snappleView);
        // Hiding the mic first means only setViewState can make it visible again.
        controller.snappleView.mMicButton.setVisibility(View.INVISIBLE);
        final boolean[] ran = {false};
        // The callback is a Runnable inside an ObjectWrapper, and the flag it sets proves it ran.
        controller.setViewState(View.VISIBLE, false, new ObjectWrapper((Runnable) () -> ran[0] = true));
        // Idling the main looper runs anything setViewState posted before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, controller.snappleView.mMicButton.getVisibility());
        assertEquals(true, ran[0]);
    }

    @Test
    public void aMicTapAfterTheServiceClosedTheSessionDoesNotCrash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The client is built over two stubs that both wrap the application context, and it
        // creates its own controller.
        SnappleClientImpl client = new SnappleClientImpl(new ObjectWrapperStub(app), new ObjectWrapperStub(app));
        SnappleController controller = (SnappleController) client.getSnappleViewController();
        controller.inflateVoicePlate(null);
        View mic = controller.snappleView.mMicButton;
        // The service ends the session, which lets go of the view controller; the plate stays.
        client.mSnappleServiceSessionCallback.onRecognitionEnded();
        ShadowLooper.idleMainLooper();
        // A down followed by an up at the same point is a tap; the test passes as long as
        // dispatching them throws nothing.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void draggingTheMicShowsTheRemoveBox() {
        controller.inflateVoicePlate(null);
        View mic = controller.snappleView.mMicButton;
        // The move comes 10 ms after the down and 100 pixels away on both axes, which makes it a
        // drag rather than a tap.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(View.VISIBLE, controller.snappleView.mRemoveBox.getVisibility());
    }
}
