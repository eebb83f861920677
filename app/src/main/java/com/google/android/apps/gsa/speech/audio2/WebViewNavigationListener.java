package com.google.android.apps.gsa.speech.audio2;

import android.media.AudioFormat;

/** Maps the encoding of a request's audio to the Android AudioFormat encoding it is read with. */
public final class WebViewNavigationListener {
    private WebViewNavigationListener() {}

    /** 8-bit audio (1) reads as 8-bit PCM; everything else as 16-bit PCM. */
    public static int getAudioFormat(int encoding) {
        return encoding == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
    }
}
