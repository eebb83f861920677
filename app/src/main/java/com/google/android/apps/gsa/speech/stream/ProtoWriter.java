/*
 * Writes one request, optionally flushing it and optionally ending the stream.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.speech.s3.proto.S3Request;

public interface ProtoWriter {
    void write(S3Request protocolMessageNano, boolean flushNow, boolean endOfStream);
}
