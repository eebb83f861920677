package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Hands the last recorded audio to the actions that attach it (a voice message, a shared clip): it
 * writes the 16-bit PCM samples as a WAV file in the app's cache and gives the file's URI.
 */
public final class AudioProvider {
    private static final String TAG = "AudioProvider";
    static final String FILE_NAME = "last_audio.wav";

    private AudioProvider() {
    }

    /** The URI of the audio written as a WAV file, or null when there is none or it cannot be written. */
    public static Uri getAudioUri(Context context, AudioData audio) {
        if (audio == null || audio.audioBytes == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(audio.sampleRate, audio.channelCount, audio.audioBytes.length));
            out.write(audio.audioBytes);
        } catch (IOException e) {
            Log.w(TAG, "Could not write the last audio", e);
            return null;
        }
        return Uri.fromFile(file);
    }

    /** The 44-byte RIFF header of a 16-bit PCM WAV file. */
    static byte[] wavHeader(int sampleRate, int channelCount, int dataLength) {
        int bytesPerFrame = channelCount * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[] {'R', 'I', 'F', 'F'}).putInt(36 + dataLength);
        header.put(new byte[] {'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}).putInt(16);
        header.putShort((short) 1).putShort((short) channelCount).putInt(sampleRate);
        header.putInt(sampleRate * bytesPerFrame).putShort((short) bytesPerFrame).putShort((short) 16);
        header.put(new byte[] {'d', 'a', 't', 'a'}).putInt(dataLength);
        return header.array();
    }
}
