package com.google.android.apps.gsa.shared.speech.exception;

/**
 * Names the report that an endpointer sends when a session ends without any speech: ErrorReporter
 * reports an object that is not a GsaError by its class.
 */
public class UiResponseCallback extends RefreshListener {
    /** The endpointer heard no speech before its timeout (RECOGNIZER_SPEECH_TIMEOUT). */
    public UiResponseCallback() {
        super(0x00080004);
    }
}
