/*
 * Checks that a proxy from RemoteSearchCallbackStub.asInterface delivers each
 * IRemoteSearchCallback method to a stub that records every call as a string. The test calls each
 * method once, with null arguments for onAudioUriReady in a second call, and expects the recorded
 * list to match in the same order.
 */
package com.google.android.remotesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.IBinder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric, which provides the Android Uri and binder classes the stub uses.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSearchCallbackStubTest {
    /** Writes down each call it receives. */
    private static final class RecordingCallback extends RemoteSearchCallbackStub {
        /**
         * One formatted string per call, in the order the calls arrive.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so the proxy that asInterface builds around it sends
            // every call back to this object.
            return this;
        }

        @Override
        public void onAlternatives(String[] text, float[] scores) {
            // Arrays.toString prints array contents, or "null" for a null array, so the strings
            // show what crossed intact.
            calls.add("alternatives " + Arrays.toString(text) + " " + Arrays.toString(scores));
        }

        @Override
        public void onAudioChunk(byte[] data) {
            calls.add("chunk " + Arrays.toString(data));
        }

        @Override
        public void onAudioUriReady(Uri uri, boolean success, byte[] audio) {
            calls.add("uri " + uri + " " + success + " " + Arrays.toString(audio));
        }

        @Override
        public void onErrorCode(int code) {
            calls.add("error " + code);
        }

        @Override
        public void onFinalText(String text) {
            calls.add("final " + text);
        }

        @Override
        public void onListeningStarted() {
            calls.add("started");
        }

        @Override
        public void onListeningStopped() {
            calls.add("stopped");
        }

        @Override
        public void onRecognizedAudio(byte[] audio) {
            calls.add("audio " + Arrays.toString(audio));
        }

        @Override
        public void onStatusCode(int code) {
            calls.add("status " + code);
        }

        @Override
        public void updateRecognizedText(String text, String unstableText) {
            calls.add("text " + text + "|" + unstableText);
        }
    }

    @Test
    public void everyCallCrossesTheBinderWithItsArgumentsInOrder() {
        RecordingCallback receiver = new RecordingCallback();
        // asInterface returns a different object from the receiver, so the calls below reach it
        // through that wrapper and not directly.
        IRemoteSearchCallback sender = RemoteSearchCallbackStub.asInterface(receiver);
        assertNotSame(receiver, sender);
        // A null binder gives a null interface.
        assertNull(RemoteSearchCallbackStub.asInterface(null));

        sender.onListeningStarted();
        sender.updateRecognizedText("hello", " wor");
        sender.onAlternatives(new String[] {"hello world", "yellow world"}, new float[] {0.9f, 0.1f});
        sender.onFinalText("hello world");
        sender.onAudioChunk(new byte[] {1, 2});
        sender.onRecognizedAudio(new byte[] {3});
        sender.onAudioUriReady(Uri.parse("content://audio/1"), true, new byte[] {4});
        // A null uri and a null array still arrive as null, which shows as "uri null false null".
        sender.onAudioUriReady(null, false, null);
        sender.onStatusCode(7);
        // The error code comes through unchanged as a plain int.
        sender.onErrorCode(393234);
        sender.onListeningStopped();

        assertEquals(Arrays.asList(
                "started",
                "text hello| wor",
                "alternatives [hello world, yellow world] [0.9, 0.1]",
                "final hello world",
                "chunk [1, 2]",
                "audio [3]",
                "uri content://audio/1 true [4]",
                "uri null false null",
                "status 7",
                "error 393234",
                "stopped"), receiver.calls);
    }
}
