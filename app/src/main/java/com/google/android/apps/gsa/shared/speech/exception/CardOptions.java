package com.google.android.apps.gsa.shared.speech.exception;

/**
 * The device had no connection when the recognition ended, so the search that it was to start
 * could not be fetched (S3_NO_CONNECTION).
 */
public class CardOptions extends NetworkError {
    public CardOptions() {
        super(0x0001001a);
    }
}
