/*
 * Adapts the inherited AmrAudioReader so that each frame it passes to decodeFrame becomes an
 * S3Request built by SpeechRequestFactory.createAudioRequestAlt; the constructor only forwards the
 * stream, sample rate, flags and file store to the base class.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;
import com.google.android.apps.gsa.speech.audioinput.AmrAudioReader;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.speech.s3.proto.S3Request;

import java.io.InputStream;

@ProguardMustNotDelete
public class AmrPreambleStreamProducer extends AmrAudioReader {
    public AmrPreambleStreamProducer(InputStream stream, int sampleRate, HotwordFlagReader flags, FileStore fileStore) {
        super(stream, sampleRate, flags, fileStore);
    }

    @Override
    public final S3Request decodeFrame(byte[] frame, int length) {
        return SpeechRequestFactory.createAudioRequestAlt(frame, length);
    }
}
