/*
 * Multi-microphone audio input stream that builds its AudioRecord through reflection. An
 * AudioAttributes.Builder method sets an internal capture preset, and an AudioRecord constructor
 * takes those attributes plus a channel-index-mask format. The reflective handles are looked up
 * once and shared by all instances; if they are missing, createAudioRecord returns null. While a
 * capture file is open, every read also copies its bytes into that file, and close() shuts the
 * file before closing the base stream.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.M)
public class MultiMicrophoneInputStream extends AudioInputStreamBase {

    /**
     * Static and volatile so one lookup serves every instance and is visible across threads; it
     * stays null when the lookup fails.
     */
    private static volatile Constructor audioRecordConstructor;

    private static volatile Method setInternalCapturePresetMethod;

    // File stream for captured multi-microphone audio data
    private FileOutputStream captureFile;

    public MultiMicrophoneInputStream(int audioSource, int channelMask, int sampleRate,
            boolean hotwordMode, AudioCallback callback, int bufferSize) {
        super(audioSource, channelMask, sampleRate, hotwordMode, callback, false, bufferSize);
        // Reflection runs only on the first construction, or again if the method lookup failed. If
        // the method is found but the constructor is not, the method stays cached and the
        // constructor lookup is not retried.
        if (setInternalCapturePresetMethod == null) {
            try {
                setInternalCapturePresetMethod = AudioAttributes.Builder.class.getDeclaredMethod("setInternalCapturePreset", Integer.TYPE);
                audioRecordConstructor = AudioRecord.class.getDeclaredConstructor(AudioAttributes.class, AudioFormat.class, Integer.TYPE, Integer.TYPE);
            } catch (NoSuchMethodException e) {
                Logger2.warn("MultiMicrophoneInputStr", e, "while invoking AudioAttributes$Builder.getDeclaredMethod");
            }
        }
    }

    @Override
    public int read(byte[] buf, int offset, int length) {
        int numberOfBytesRead = super.read(buf, offset, length);
        // Copies exactly the bytes the base stream just produced, at the same offset, so the file
        // holds the raw capture in order.
        if (this.captureFile != null) {
            try {
                this.captureFile.write(buf, offset, numberOfBytesRead);
            } catch (IOException e) {
                String str = "Failed to write to captured audio file 'captured_multi_audio.raw' : ";
                String valueOf = String.valueOf(e.getMessage());
                Logger2.error("MultiMicrophoneInputStr", valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
            }
        }
        return numberOfBytesRead;
    }

    @Override
    protected final AudioRecord createAudioRecord() {

        AudioRecord audioRecord = null;

        // Both handles are needed; if either is missing, no record is built and null is returned.
        if (!(setInternalCapturePresetMethod == null || audioRecordConstructor == null)) {
            Object audioAttributesBuilder = new AudioAttributes.Builder();
            try {
                // The preset value passed depends on hotword mode.
                audioAttributesBuilder = (AudioAttributes.Builder) setInternalCapturePresetMethod.invoke(audioAttributesBuilder, this.hotwordMode ? 1999 : 6);
                AudioAttributes audioAttr = ((AudioAttributes.Builder) audioAttributesBuilder).build();
                AudioFormat audioFormat = new AudioFormat.Builder().setChannelIndexMask(this.channelMask).setEncoding(2).setSampleRate(this.sampleRate).build();
                // The buffer scales with channel count: a mask with bits 0 and 1 set gives two
                // channels, so twice the base minimum buffer.
                int numChannels = Integer.bitCount(this.channelMask);
                int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, 16, 2) * numChannels;

                try {
                    Object[] args = {audioAttr, audioFormat, Integer.valueOf(minBufferSize), Integer.valueOf(0)};
                    // Construction failures log a warning and return null instead of throwing,
                    // matching the case where reflection is unavailable.
                    audioRecord = (AudioRecord) audioRecordConstructor.newInstance(args);
                } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                    Logger2.warn("MultiMicrophoneInputStr", e, "while invoking new AudioRecord");
                    return null;
                }

                // A record that was built but did not reach the initialized state is released here
                // and replaced by null.
                if (audioRecord != null && audioRecord.getState() != 1) {
                    Logger2.error("MultiMicrophoneInputStr", "Failed to initialize AudioRecord");
                    audioRecord.release();
                    audioRecord = null;
                }

            } catch (IllegalAccessException | InvocationTargetException e) {
                Logger2.warn("MultiMicrophoneInputStr", e, "while invoking AudioAttributes$Builder.setInternalCapturePreset");
                return null;
            }
        }

        return audioRecord;
    }

    @Override
    public void close() {
        if (this.captureFile != null) {
            try {
                this.captureFile.close();
            } catch (IOException e) {
                String str = "Failed to close captured audio file 'captured_multi_audio.raw' : ";
                String valueOf = String.valueOf(e.getMessage());
                Logger2.error("MultiMicrophoneInputStr", valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
            } finally {
                // Cleared even if closing failed, so a repeated close() does not try the file
                // again.
                this.captureFile = null;
            }
        }
        // The base stream is closed after the capture file, whether or not the file closed
        // cleanly.
        super.close();
    }
}
