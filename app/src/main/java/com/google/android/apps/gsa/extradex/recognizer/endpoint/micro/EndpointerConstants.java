/*
 * Timing limits in milliseconds for buffer sizing and progress reporting in the endpointer loop.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

public class EndpointerConstants {
    public EndpointerConstants() {}

    public static final int MAX_BUFFER_DURATION_MS = 2000;
    public static final int MIN_PARTIAL_RESULTS_INTERVAL_MS = 200;
}
