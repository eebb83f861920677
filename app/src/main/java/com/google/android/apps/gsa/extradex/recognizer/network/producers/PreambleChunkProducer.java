package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.speech.s3.proto.S3Request;

/**
 * Sends audio captured before the request (such as the hotword) that came in several parts: the
 * bytes are split into preambleCount equal chunks (the last takes the rest), one request each.
 */
public class PreambleChunkProducer implements RequestSource {
    private final byte[] preamble;
    private final int sourceType;
    private final int chunkCount;
    private final int mode;
    private int nextChunk;

    public PreambleChunkProducer(byte[] preamble, int sourceType, int chunkCount, int mode) {
        this.preamble = preamble;
        this.sourceType = sourceType;
        this.chunkCount = Math.max(chunkCount, 1);
        this.mode = mode;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public synchronized S3Request next() {
        if (nextChunk >= chunkCount) {
            return null;
        }
        int size = preamble.length / chunkCount;
        int start = nextChunk * size;
        int end = (nextChunk == chunkCount - 1) ? preamble.length : start + size;
        nextChunk++;
        byte[] chunk = new byte[end - start];
        System.arraycopy(preamble, start, chunk, 0, chunk.length);
        return SpeechRequestFactory.createAudioRequestAlt(chunk, chunk.length);
    }

    @Override
    public synchronized void close() {
        nextChunk = chunkCount;
    }
}
