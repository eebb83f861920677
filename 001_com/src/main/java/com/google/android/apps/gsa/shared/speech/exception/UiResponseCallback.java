package com.google.android.apps.gsa.shared.speech.exception;

/**
 * Names the report that an endpointer sends when a session ends without any speech: ErrorReporter
 * reports an object that is not a GsaError by its class.
 */
public class UiResponseCallback {
}
