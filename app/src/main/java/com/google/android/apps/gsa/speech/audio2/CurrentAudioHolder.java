/*
 * Holds the most recently delivered AudioData together with the cookie it arrived under; all
 * access is synchronized on the holder.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;

public class CurrentAudioHolder implements AudioResultListener {

    private String audioId;
    private AudioData audio;

    @Override
    public final synchronized AudioData takeResult() {
        // Returns whatever was last delivered, ignoring the cookie, and does not clear it.
        return this.audio;
    }

    @Override
    public final synchronized boolean hasResult(String cookie) {
        return TextUtils.equals(cookie, this.audioId);
    }

    @ProguardMustNotDelete
    @Override
    public synchronized AudioData getAudio(String cookie) {
      // Returns null unless the cookie matches; TextUtils.equals treats two nulls as equal.
      return TextUtils.equals(cookie, this.audioId) ? this.audio : null;
    }

    @Override
    public final synchronized void deliverResult(String cookie, AudioData audio) {
        // Each delivery replaces both the previous cookie and the previous audio.
        this.audioId = cookie;
        this.audio = audio;
    }
}
