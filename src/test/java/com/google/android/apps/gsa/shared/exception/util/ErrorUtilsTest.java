/*
 * Checks how ErrorUtils maps a speech error object to a message string resource and an icon
 * resource. The message depends on the error's class, on the code given to its constructor and on
 * a boolean that the IME assertions set to true. The icon depends only on the error. Each case
 * builds one error and compares resource ids directly.
 */
package com.google.android.apps.gsa.shared.exception.util;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.gsa.shared.speech.exception.AudioError;
import com.google.android.apps.gsa.shared.speech.exception.CorpusConfig;
import com.google.android.apps.gsa.shared.speech.exception.LocationOracle;
import com.google.android.apps.gsa.shared.speech.exception.NetworkError;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.speech.exception.UiResponseCallback;
import com.google.android.googlequicksearchbox.R;

import org.junit.Test;

/** The message and icon a speech error is shown with, picked by its type, source and code. */
public class ErrorUtilsTest {
    @Test
    public void noMatchFromTheOfflineRecognizerGetsTheOfflineMessageAndNoIcon() {
        // Built with 1, this error gets the offline texts in both modes and icon 0, meaning no
        // icon; built with 0 below, it gets the ordinary no-match text and the speech bubble.
        RefreshListener offline = new CorpusConfig(1);
        assertEquals(R.string.no_matches_offline_mode, ErrorUtils.getErrorMessageResId(false, offline));
        assertEquals(R.string.ime_no_matches_offline_mode, ErrorUtils.getErrorMessageResId(true, offline));
        assertEquals(0, ErrorUtils.getErrorIconResId(offline));

        RefreshListener online = new CorpusConfig(0);
        assertEquals(R.string.no_match, ErrorUtils.getErrorMessageResId(false, online));
        assertEquals(R.drawable.ic_speachbubble, ErrorUtils.getErrorIconResId(online));
    }

    @Test
    public void thePermissionCodeWinsOverTheErrorTypeAndUnknownErrorsAreServerErrors() {
        // The same AudioError class gives the permission message for one code and the audio
        // message for another, so the code is looked at before the class.
        assertEquals(R.string.permission_required_message, ErrorUtils.getErrorMessageResId(false, new AudioError(393244)));
        assertEquals(R.string.audio_error, ErrorUtils.getErrorMessageResId(false, new AudioError(65537)));
        assertEquals(R.string.ime_network_error, ErrorUtils.getErrorMessageResId(true, new NetworkError(65538)));
        assertEquals(R.string.offline_voice_actions_error, ErrorUtils.getErrorMessageResId(false, new LocationOracle(65539)));
        assertEquals(R.string.vs_hint_tap_to_speak, ErrorUtils.getErrorMessageResId(true, new UiResponseCallback()));
        // A plain RefreshListener and a null error both fall back to the server error message.
        assertEquals(R.string.server_error, ErrorUtils.getErrorMessageResId(false, new RefreshListener(65540)));
        assertEquals(R.string.server_error, ErrorUtils.getErrorMessageResId(false, null));
    }
}
