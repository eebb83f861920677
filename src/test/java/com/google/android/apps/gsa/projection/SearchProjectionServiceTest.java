package com.google.android.apps.gsa.projection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;
import com.google.android.projection.SearchProjectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/** The service the car binds: the app injects it, and it loads the projected mode feature. */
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
    public void creationInjectsTheServiceAndReachesTheProjectedModeJarWhoseAbsenceFailsIt() {
        ProjectionService service = Robolectric.buildService(SearchProjectionService.class).get();
        Throwable thrown = null;
        try {
            service.onCreate();
        } catch (RuntimeException e) {
            thrown = e;
        }
        assertNotNull(service.audioInput);
        assertNotNull(service.uiTaskRunner);
        assertNotNull(service.flags);
        assertNotNull(service.accountSupplier.get());
        Throwable cause = thrown;
        while (cause != null && !(cause instanceof PluginIoException)) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(thrown),
                cause != null && cause.getMessage().contains("extradex_jars/projectedmode.jar"));
    }
}
