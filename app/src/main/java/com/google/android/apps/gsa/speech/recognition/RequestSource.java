/*
 * Closeable source of S3Request messages, pulled one at a time through next, that also reports
 * whether it streams.
 */
package com.google.android.apps.gsa.speech.recognition;

import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.speech.s3.proto.S3Request;

import java.io.Closeable;

public interface RequestSource extends Closeable {
    boolean isStreaming();

    S3Request next() throws RecognizeException;
}
