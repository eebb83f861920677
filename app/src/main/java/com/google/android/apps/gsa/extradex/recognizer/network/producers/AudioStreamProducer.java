/*
 * Pulls raw audio from an input stream and hands it out one request at a time. On its first next()
 * call it wraps the stream in an audio2 AudioReader. Each call fills mBuffer and wraps the bytes
 * read in an S3Request. The source ends, and returns null from then on, when the stream is
 * exhausted, the optional length limit is passed, close() is called or a read fails. Each of these
 * paths goes through closeStream, which closes the reader only once.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.shared.speech.exception.AudioRecognizeException;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.google.speech.s3.proto.S3Request;

import java.io.InputStream;

public class AudioStreamProducer implements RequestSource {
    public com.google.android.apps.gsa.speech.audio2.AudioReader audioReader;
    private final InputStream inputStream;
    private final String sourceName;
    private final int sampleRate;
    private final int channels;
    private final int frameSize;
    private final int bufferLength;
    private final int timeoutMs;
    private final int maxSeconds;
    /** Holds the audio read for a single request sent to the server. */
    private final byte[] mBuffer;
    private final ChangeNotifier timer;
    /**
     * Set once by closeStream and never cleared, so a producer cannot be restarted after it ends.
     */
    private boolean closed;

    public AudioStreamProducer(InputStream inputStream, String sourceName, int sampleRate, int channels, int frameSize, int bufferLength, int timeoutMs, int maxSeconds) {
        this.inputStream = inputStream;
        this.sourceName = sourceName;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameSize = frameSize;
        this.bufferLength = bufferLength;
        this.timeoutMs = timeoutMs;
        this.maxSeconds = maxSeconds;
        mBuffer = new byte[this.bufferLength];
        timer = new ChangeNotifier();
    }

    @Override
    public final S3Request next() throws AudioRecognizeException {
        try {
            if (closed) {
                return null;
            }
            if (audioReader == null) {
                audioReader = new com.google.android.apps.gsa.speech.audio2.AudioReader(inputStream, sourceName, sampleRate, frameSize, timeoutMs, channels);
            }
            // The limit is in bytes, sampleRate*2*maxSeconds, and is checked before reading, so
            // one more buffer may already lie past it; e.g. 16000 Hz and 10 s give 320000 bytes. A
            // maxSeconds of zero or less disables the limit.
            if (maxSeconds > 0 && audioReader.bytesRead > (sampleRate * 2) * maxSeconds) {
                closeStream();
                return null;
            }
            int bytesRead = ByteStreams.read(audioReader, mBuffer, 0, mBuffer.length);
            if (bytesRead <= 0) {
                closeStream();
                return null;
            }
            return SpeechRequestFactory.createAudioRequest(mBuffer, bytesRead);
        } catch (Exception e) {
            closeStream();
            throw new AudioRecognizeException(e, 131084);
        }
    }

    @Override
    public void close() {
        closeStream();
    }

    private final void closeStream() {
        if (!closed) {
            closed = true;
            Closeables.closeQuietly(audioReader);
        }
    }

    @Override
    public final boolean isStreaming() {
        return true;
    }
}
