/*
 * Builds AudioTracks whose buffer holds a whole clip read from a raw resource. readResourceBytes
 * loads the resource into one exact-size array. createTrack or createTrackForStream sizes a
 * track's buffer to that array, and writeToTrack then fills it and hands the track back only if it
 * ends up in state 1. The attributes-based path is used above API level 21 with a 16000 Hz format
 * fixed in the constructor; the stream-type path passes the same values directly.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import com.google.common.io.ByteStreams;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;


import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioTrackFactory {
    private final Context mContext;
    /**
     * Null at API level 21 and below, which makes createTrack return null.
     */
    private final AudioFormat.Builder formatBuilder;

    public AudioTrackFactory(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT > 21) {
            formatBuilder = new AudioFormat.Builder()
                    .setChannelMask(4)
                    .setEncoding(2)
                    .setSampleRate(16000);
        } else {
            formatBuilder = null;
        }
    }

    public final AssetFileDescriptor openRawResource(int i) {
        return mContext.getResources().openRawResourceFd(i);
    }

    /**
     * Returns the resource's full contents, or null if it is too large for an array or fewer bytes
     * than its declared length could be read. The stream and the descriptor are closed on every
     * path, and errors other than IOException are rethrown after closing.
     */
    public final byte[] readResourceBytes(int i) {
        FileInputStream fileInputStream = null;
        byte[] result = null;
        AssetFileDescriptor openRawResource = openRawResource(i);
        // Resources too large for a single byte array are not read.
        if (openRawResource.getLength() > 2147483647L) {
            closeQuietly(openRawResource);
        } else {
            int length = (int) openRawResource.getLength();
            byte[] buffer = new byte[length];
            try {
                result = buffer;
                fileInputStream = openRawResource.createInputStream();
                // ByteStreams.read keeps reading until the buffer is full or the stream ends, so a
                // short count means the resource ended early.
                if (ByteStreams.read(fileInputStream, buffer, 0, length) != length) {
                    throw new IOException();
                }
                closeQuietly(fileInputStream);
                closeQuietly(openRawResource);
                result = buffer;
            } catch (IOException e) {
                closeQuietly(fileInputStream);
                closeQuietly(openRawResource);
                result = null;
            } catch (Throwable th) {
                closeQuietly(fileInputStream);
                closeQuietly(openRawResource);
                throw th;
            }
        }
        return result;
    }

    /**
     * Returns null when no attributes are given, when formatBuilder is null, or when writeToTrack
     * rejects the track.
     */
    public final AudioTrack createTrack(byte[] data, AudioAttributes audioAttributes) {
        AudioTrack audioTrack;
        if (audioAttributes == null || formatBuilder == null) {
            return null;
        }
        AudioTrack track = new AudioTrack(audioAttributes, formatBuilder.build(), data.length, 0, 0);
        audioTrack = writeToTrack(data, track);
        return audioTrack;
    }

    public final AudioTrack createTrackForStream(byte[] data, int i) {
        AudioTrack track = new AudioTrack(i, 16000, 4, 2, data.length, 0);
        return writeToTrack(data, track);
    }

    private final AudioTrack writeToTrack(byte[] data, AudioTrack audioTrack) {
        // State 0 is uninitialized, so the track is released and no data is written.
        if (audioTrack.getState() == 0) {
            audioTrack.release();
            return null;
        }
        int length = data.length;
        int written;
        // write returns the count it accepted, so i advances by that amount until all bytes are
        // in; a negative error code ends the loop early.
        for (int i = 0; i < length; i += written) {
            written = audioTrack.write(data, i, length - i);
            if (written < 0) {
                break;
            }
        }
        // A track not in state 1 after writing is released, so callers never receive it.
        if (audioTrack.getState() != 1) {
            audioTrack.release();
            return null;
        }
        return audioTrack;
    }

    /**
     * Closes descriptors and other Closeables; null, other types and IOException are ignored.
     */
    private static void closeQuietly(Object obj) {
        try {
            if (obj instanceof AssetFileDescriptor) {
                ((AssetFileDescriptor) obj).close();
            } else if (obj instanceof Closeable) {
                ((Closeable) obj).close();
            }
        } catch (IOException e) {
        }
    }
}
