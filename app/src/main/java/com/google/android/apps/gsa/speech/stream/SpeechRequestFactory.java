/*
 * Builds S3Request messages: a base request whose server-logging flag depends on whether the app
 * runs under automated testing, and audio requests that add the first length bytes of encoded
 * audio under one of two audio extensions.
 */
package com.google.android.apps.gsa.speech.stream;

import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import com.google.speech.s3.proto.AudioData;
import com.google.speech.s3.proto.S3Request;

import java.util.Arrays;

public class SpeechRequestFactory {
    public static S3Request createAudioRequest(byte[] encodedAudio, int length) {
        S3Request request = createBaseRequest();
        request.a(AudioData.audioData,
                buildAudioPayload(encodedAudio, length));
        return request;
    }

    public static S3Request createAudioRequestAlt(byte[] encodedAudio, int length) {
        S3Request request = createBaseRequest();
        request.a(AudioData.alternateAudioData,
                buildAudioPayload(encodedAudio, length));
        return request;
    }

    private static AudioData buildAudioPayload(byte[] encodedAudio, int length) {
        AudioData payload = new AudioData();
        // The slice is a new array. A length beyond the array pads it with zero bytes, and a
        // negative length throws IllegalArgumentException.
        payload.setAudio(Arrays.copyOfRange(encodedAudio, 0, length));
        return payload;
    }

    public static S3Request createBaseRequest() {
        // Server-side logging is disabled for automated runs unless explicitly forced.
        boolean suppressServerLogs = false;
        boolean inTestHarness;
        // isRunningInTestHarness exists only from API level 11, so older devices count as not
        // running in a test harness.
        if (Build.VERSION.SDK_INT >= 11) {
            inTestHarness = ActivityManager.isRunningInTestHarness();
        } else {
            inTestHarness = false;
        }
        if ((ActivityManager.isUserAMonkey() || inTestHarness) && !Log.isLoggable("forceEmulatorServerLogs", 2)) {
            suppressServerLogs = true;
        }
        if (suppressServerLogs) {
            return new S3Request().setServerLoggingEnabled(false);
        }
        return new S3Request().setServerLoggingEnabled(true);
    }
}
