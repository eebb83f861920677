package com.google.android.apps.gsa.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.Uri;
import android.view.View;

import com.google.android.apps.gsa.extradex.projectedmode.SearchCarActivity;
import com.google.android.googlequicksearchbox.R;

import com.google.android.projection.SearchProjectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

/**
 * The service the car binds: it loads the projected mode feature, whose car activity service the
 * car host runs (the car screen), or whose demand projection serves the car's microphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchProjectionServiceTest.OutputRateShadow.class)
public class SearchProjectionServiceTest {

    /** The sound player sizes its buffers by the device's output rate, which Robolectric lacks. */
    @Implements(AudioTrack.class)
    public static class OutputRateShadow extends ShadowAudioTrack {
        @Implementation
        protected static int native_get_output_sample_rate(int streamType) {
            return 48000;
        }
    }

    @Test
    public void boundByTheCarTheServiceShowsTheCarScreenAndServesTheCarMicrophone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setClassName(app, SearchProjectionService.class.getName());
        assertNotNull(app.getPackageManager().resolveService(bind, 0));
        ProjectionService service = Robolectric.buildService(SearchProjectionService.class, bind).create().get();
        service.onBind(bind);

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCarActivity.class.getName(), shown.getComponent().getClassName());
        SearchCarActivity car = Robolectric.buildActivity(SearchCarActivity.class, shown).setup().get();
        // The car screen: the projected search plate; a tap on it ends the search and the screen.
        View plate = car.findViewById(R.id.search_plate);
        assertTrue(plate.isShown());
        plate.performClick();
        assertTrue(car.isFinishing());

        // Bound for demand projection, it serves the car's microphone through the audio provider.
        service.onUnbind(bind);
        service.onBind(new Intent(bind).putExtra("demand_space_api_version", 1));
        for (int i = 0; i < 100 && CarAudioProvider.getRecorder() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(app.getContentResolver().openFileDescriptor(Uri.parse(CarAudioProvider.contentUri), "r"));
        service.onUnbind(bind);
        assertNull(CarAudioProvider.getRecorder());
        // Bound again (the service asked for a rebind), it serves the microphone again.
        service.onRebind(new Intent(bind).putExtra("demand_space_api_version", 1));
        ShadowLooper.idleMainLooper();
        assertNotNull(CarAudioProvider.getRecorder());
    }
}
