/*
 * Serves audio readers at several sample rates from one capture source. A reader at the native
 * rate comes straight from the parent class; any other rate gets a sub-source that is created once
 * and cached in subSources by rate, and whose input is a native-rate reader on this source passed
 * through a rate adapter. The map also holds this source under its own rate, so the reset,
 * shutdown and stopListening loops skip that entry and forward to the sub-sources. A null
 * inputSource marks the source as shut down, after which createReader throws.
 */
package com.google.android.apps.gsa.extradex.audio;

import com.google.android.apps.gsa.extradex.audio.resample.Resampler48To16InputStream;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.speech.audio2.AudioInputReader;
import com.google.android.apps.gsa.speech.audio2.InputStreamFactory;
import com.google.android.apps.gsa.speech.audio2.MultipleReaderAudioSource;
import com.google.android.apps.gsa.speech.audio2.ReaderWrapper;
import com.google.android.apps.gsa.speech.audio2.BufferSizes;
import com.google.android.apps.gsa.speech.listener.LifecycleListener;
import com.google.speech.micro.DecimatingInputStream;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MultiSampleRateAudioSource extends MultipleReaderAudioSource {
    private boolean streamRequested;
    /**
     * Keyed by sample rate; each value is a MultipleReaderAudioSource, and the entry for the
     * native rate is this object.
     */
    private final Map subSources = new HashMap();

    public MultiSampleRateAudioSource(int sampleRate, int chunkSize, int readerCount, int bufferSize, InputStreamFactory inputStreamProvider, SpeechLevelSource speechConfig, LifecycleListener lifecycleListener, boolean discardOnOverflow, TaskRunnerNonUi taskRunnerNonUi) {
        super(sampleRate, readerCount, bufferSize, chunkSize, inputStreamProvider, speechConfig, lifecycleListener, discardOnOverflow, taskRunnerNonUi, 100, 200);
        // Registering itself means a request at the native rate never builds a sub-source, and the
        // forwarding loops below must skip this entry so they don't call back into themselves.
        this.subSources.put(this.sampleRate, this);
    }

    @Override
    public final AudioInputReader createReader(final int requestedRate) {
        synchronized (this) {
            // inputSource is null once shutdown has run, or once stopListening ran before any
            // stream was requested.
            if (this.inputSource == null) {
                throw sneakyThrow(new GsaIOException("This audio source has already been shutdown", 393234));
            }
        }
        // Read by stopListening to tell whether any readers may need stopping.
        this.streamRequested = true;
        if (requestedRate == this.sampleRate) {
            return super.createReader(requestedRate);
        }
        MultipleReaderAudioSource multipleReaderAudioSource;
        synchronized (this) {
        // Lookup and insertion share one lock, so two callers asking for the same new rate get the
        // same sub-source.
        multipleReaderAudioSource = (MultipleReaderAudioSource) this.subSources.get(requestedRate);
        if (multipleReaderAudioSource == null) {
            // The adapter's maximum read size comes from BufferSizes for the requested rate and
            // this source's chunk size and reader count.
            final int maxReadSizeBytes = BufferSizes.computeBufferSize(this.chunkSize, requestedRate, this.readerCount);
            // Sub-sources read from this source at its native rate and convert to the requested rate.
            multipleReaderAudioSource = new MultipleReaderAudioSource(requestedRate, this.readerCount, this.bufferSize, this.chunkSize, new InputStreamFactory() {
                @Override
                public InputStream createInputStream() {
                    // Each call takes a new native-rate reader on this source and wraps its stream
                    // in the converter for the requested rate.
                    return createRateAdapter(MultiSampleRateAudioSource.this.sampleRate, requestedRate,
                            MultiSampleRateAudioSource.this.createReader(MultiSampleRateAudioSource.this.sampleRate).stream, maxReadSizeBytes);
                }
            }, null, null, this.discardOnOverflow, this.taskRunner);
            this.subSources.put(requestedRate, multipleReaderAudioSource);
        }
        }
        AudioInputReader reader = multipleReaderAudioSource.createReader(requestedRate);
        // When needsReaderWrapper holds, the sub-source's stream is wrapped again using this
        // source's reader count and buffer size; the reported rate stays that of the sub-source
        // reader.
        return needsReaderWrapper() ? new AudioInputReader(new ReaderWrapper(reader.stream, this.readerCount, this.bufferSize), reader.sampleRate) : reader;
    }

    /**
     * Returns the stream unchanged when the rates match. A 48000 to 16000 conversion gets the
     * filtering resampler; every other pair goes to DecimatingInputStream.
     */
    static InputStream createRateAdapter(int sourceRate, int targetRate, InputStream inputStream, int maxReadSizeBytes) {
        if (targetRate != sourceRate) {
            if (targetRate == 16000 && sourceRate == 48000) {
                inputStream = new Resampler48To16InputStream(inputStream, maxReadSizeBytes);
            } else {
                // No warning is logged for 44100 to 16000 or 16000 to 8000; any other pair, for
                // example 22050 to 16000, logs before falling back.
                if ((targetRate != 16000 || sourceRate != 48000) && (targetRate != 16000 || sourceRate != 44100) && (targetRate != 8000 || sourceRate != 16000)) {
                    Logger2.warn("MultiSampleRateAudioSrc", "Falling back to lower-quality resampler for %dHz to %dHz", Integer.valueOf(sourceRate), Integer.valueOf(targetRate));
                }
                inputStream = new DecimatingInputStream(sourceRate, targetRate, maxReadSizeBytes, inputStream);
            }
        }
        return inputStream;
    }

    @Override
    public final synchronized void reset(int i) {
        // Forwards the reset to each sub-source only; the entry for this source is skipped and no
        // super call is made.
        for (MultipleReaderAudioSource multipleReaderAudioSource : (Collection<MultipleReaderAudioSource>) this.subSources.values()) {
            if (!(multipleReaderAudioSource == this)) {
                multipleReaderAudioSource.reset(i);
            }
        }
    }

    @Override
    public final synchronized void shutdown() {
        // Cleared first, so any later createReader, including one made when a sub-source opens its
        // input, fails with the shutdown error.
        this.inputSource = null;
        for (MultipleReaderAudioSource multipleReaderAudioSource : (Collection<MultipleReaderAudioSource>) this.subSources.values()) {
            if (!(multipleReaderAudioSource == this)) {
                multipleReaderAudioSource.shutdown();
            }
        }
        // The parent shuts down only after the sub-sources that read from it.
        super.shutdown();
    }

    @Override
    public final synchronized void stopListening() {
        // If no stream was ever requested there are no readers to stop, so the source is only
        // marked as shut down by clearing inputSource.
        if (this.streamRequested) {
            for (MultipleReaderAudioSource multipleReaderAudioSource : (Collection<MultipleReaderAudioSource>) this.subSources.values()) {
                if (!(multipleReaderAudioSource == this)) {
                    multipleReaderAudioSource.stopListening();
                }
            }
            super.stopListening();
            return;
        }
        this.inputSource = null;
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
