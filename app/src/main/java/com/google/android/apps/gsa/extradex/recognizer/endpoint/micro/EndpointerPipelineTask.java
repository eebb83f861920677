/*
 * Producer that waits for seven inputs and then, when flag 954 is on, submits a job to the
 * decorating runner that runs the endpointer over live audio. The job reads the audio source in
 * fixed-size chunks and feeds each chunk to the endpointer. It reports elapsed time, the start and
 * end of speech, and end of audio to the listener. It stops when the running flag clears or a
 * short chunk arrives, and it closes the endpointer and the stream on every exit. The outcome is
 * wrapped as a singleton set.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.AudioUtils;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionAudio;
import com.google.android.apps.gsa.speech.microdetection.DetectionChunk;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.micro.EndpointerEvent;
import com.google.speech.micro.GoogleEndpointer;
import com.google.speech.micro.GoogleEndpointer.GoogleEndpointerResult;
import com.google.speech.micro.GoogleEndpointerData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.internal.Producers;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class EndpointerPipelineTask extends AbstractProducer {
    /**
     * Runs the transform step once all inputs have completed.
     */
    private final Provider executorProvider;
    private final Provider sequencer;
    private final Producer micInput;
    private final Producer configInput;
    private final Producer audioInput;
    private final Producer modelInput;
    private final Producer endpointerInput;
    private final Producer resultInput;
    private final Producer flagInput;

    public EndpointerPipelineTask(Provider executorProvider, Provider sequencer, Producer inputMic,
            Producer inputConfig, Producer inputAudio, Producer inputModel,
            Producer inputEndpointer, Producer inputDecorator, Producer inputFlag) {
        super(sequencer, ProducerToken.create(EndpointerPipelineTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.micInput = inputMic;
        this.configInput = inputConfig;
        this.audioInput = inputAudio;
        this.modelInput = inputModel;
        this.endpointerInput = inputEndpointer;
        this.resultInput = inputDecorator;
        this.flagInput = inputFlag;
    }

    @Override
    protected final ListenableFuture compute(final ProducerMonitor scope) {
        // allAsList fails as soon as any input fails, and it keeps the inputs' order, which
        // processAudio relies on when it casts each element by position.
        return Futures.transformAsync(
                Futures.allAsList(this.micInput.get(), this.configInput.get(), this.audioInput.get(),
                        this.modelInput.get(), this.endpointerInput.get(), this.resultInput.get(), this.flagInput.get()),
                new AsyncFunction() {
                    @Override
                    public final ListenableFuture apply(Object obj) {
                        return processAudio((List) obj);
                    }

                    public final ListenableFuture processAudio(List results) {
                        // The monitor covers only the synchronous setup. The submitted job runs
                        // after methodFinished has already been called.
                        scope.methodStarting();
                        try {
                            final AudioSource audioSource = (AudioSource) results.get(0);
                            final GoogleEndpointer endpointer = (GoogleEndpointer) results.get(1);
                            final GoogleEndpointerData endpointerData = (GoogleEndpointerData) results.get(2);
                            final EndpointListener listener = (EndpointListener) results.get(3);
                            final EndpointerConfig endpointerConfig = (EndpointerConfig) results.get(4);
                            HotwordFlagReader flags = (HotwordFlagReader) results.get(5);
                            DecoratingRunner decoratingRunner = (DecoratingRunner) results.get(6);

                            // With flag 954 off, no job is started and an already completed future
                            // is returned.
                            return Producers.createFutureSingletonSet(!flags.getBoolean(954) ? ImmediateVoid.DONE_FUTURE
                                    : decoratingRunner.submit(new Callable() {

                                @Override
                                public final Object call() {
                                    return runEndpointer();
                                }

                                public final ImmediateVoid runEndpointer() {
                                    InputStream stream = null;
                                    try {
                                        DatabaseUtil.ensureReady();
                                        // Opens a reader at the configured sample rate. If it
                                        // throws, stream stays null, and the finally block checks
                                        // for that.
                                        stream = audioSource.createReader(endpointerConfig.sampleRate).stream;
                                        int idealBufferBytes = endpointerData.idealBufferBytes();

                                        // Chunk length in milliseconds, truncated by integer
                                        // division. For example, if one second is 32000 bytes and
                                        // the ideal buffer is 3200 bytes, each chunk lasts 100 ms.
                                        final int bufferDurationMs = idealBufferBytes * 1000 /
                                                AudioUtils.bytesForDuration(1000, endpointerConfig.sampleRate, endpointerConfig.channelCount);
                                        int sampleRate = endpointerConfig.sampleRate;
                                        int channelCount = endpointerConfig.channelCount;
                                        // Room for the chunk plus the extra duration, at two bytes per sample.
                                        int bufferSizeBytes = (sampleRate * (bufferDurationMs + EndpointerConstants.MAX_BUFFER_DURATION_MS) << 1)
                                                * channelCount / 1000;
                                        // Each chunk read is idealBufferBytes long, and the third
                                        // argument is the bytes per frame, two per sample times
                                        // the channel count. With 16000 Hz mono and 100 ms chunks,
                                        // the capacity is 16000 * 2100 * 2 * 1 / 1000 = 67200
                                        // bytes.
                                        DetectionAudio audio = new DetectionAudio(idealBufferBytes, bufferSizeBytes, 2 * channelCount, channelCount);
                                        // Progress is reported every chunk when a chunk lasts at
                                        // least 200 ms, and otherwise every 200 / bufferDurationMs
                                        // chunks. With 100 ms chunks that is every 2nd chunk, or
                                        // 200 ms. With 30 ms chunks it is every 6th chunk, or 180
                                        // ms, because the division truncates.
                                        int minPartialResultFrequency = bufferDurationMs >= EndpointerConstants.MIN_PARTIAL_RESULTS_INTERVAL_MS ? 1 :
                                                EndpointerConstants.MIN_PARTIAL_RESULTS_INTERVAL_MS / bufferDurationMs;

                                        int readCount = 0;
                                        // Counts audio time in whole chunks, including the chunk
                                        // just read, whether or not it contains speech.
                                        long speechTime = 0L;
                                        // 10: waiting for speech, 20: speech started, 30: speech ended.
                                        int state = 10;
                                        // A cleared running flag takes effect only before the next
                                        // read, so the chunk in progress is always finished first.
                                        while (endpointerConfig.running) {
                                            DetectionChunk chunk = audio.read(stream);
                                            // Even a short final chunk is passed to the endpointer
                                            // before the size check, but its result is never
                                            // reported.
                                            GoogleEndpointerResult result = endpointer.process(audio.getBytes(), chunk.offset, chunk.size);
                                            readCount += 1;
                                            speechTime += (long) bufferDurationMs;
                                            // A chunk shorter than the ideal size is taken as the
                                            // end of the stream. Progress and speech-state
                                            // reporting are skipped for it.
                                            if (chunk.size != idealBufferBytes) {
                                                listener.onEndOfAudio();
                                                break;
                                            } else if (readCount % minPartialResultFrequency == 0) {
                                                listener.onProgress(speechTime);
                                            }

                                            // Only the first SPEECH event and the first NO_SPEECH
                                            // event after it are reported. State 30 is final, so
                                            // later events are ignored while reading goes on until
                                            // end of audio or until running clears.
                                            if (state == 10 && result.getEvent() == EndpointerEvent.SPEECH) {
                                                state = 20;
                                                listener.onResult(result);
                                            } else if (state == 20 && result.getEvent() == EndpointerEvent.NO_SPEECH) {
                                                state = 30;
                                                listener.onResult(result);
                                            }
                                        }
                                    } catch (GsaIOException e) {
                                        // The error is logged and reported, and the job still
                                        // returns DONE, so the submitted future completes
                                        // normally.
                                        Logger2.error("MicroEndpointerModule", e, "MicroEndpointer failed for GsaIOException", new Object[0]);
                                        ErrorReporter.forException(e).report();
                                    } catch (IOException e) {
                                        Logger2.error("MicroEndpointerModule", e, "MicroEndpointer failed for IOException", new Object[0]);
                                        // A plain I/O error is wrapped in a GsaIOException with a
                                        // fixed code before it is reported.
                                        ErrorReporter.forException(
                                                new GsaIOException(e, 393231)
                                        ).report();
                                    } finally {
                                        // The endpointer is closed on every exit from the try
                                        // block, including exceptions. The stream is closed only
                                        // if it was opened.
                                        endpointer.close();
                                        if (stream != null) {
                                            try {
                                                stream.close();
                                            } catch (IOException closeError) {
                                                // Nothing more to do once the job is ending.
                                            }
                                        }
                                    }
                                    // Reached after normal completion and after a caught I/O error
                                    // alike.
                                    return ImmediateVoid.DONE;
                                }
                            }));
                        } finally {
                            scope.methodFinished();
                        }
                    }
                }, (Executor) this.executorProvider.get());
    }
}
