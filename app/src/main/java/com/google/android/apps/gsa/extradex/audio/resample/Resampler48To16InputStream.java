/*
 * Converts 16-bit little-endian PCM at 48 kHz to 16 kHz by low-pass filtering and keeping one
 * output sample for every three inputs. Input is pulled into the ring buffer mBuffer, where
 * writePos leads readPos by 28 bytes (14 samples) of history that the filter window needs before
 * each new block. Each read pulls three times the requested byte count, unpacks history plus new
 * data into samples, filters them, and moves both positions forward by the bytes read. A short
 * read from the source sets inputExhausted, so the following call returns -1.
 */
package com.google.android.apps.gsa.extradex.audio.resample;

import com.google.common.io.ByteStreams;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.audio.stream.BaseAudioInputStream;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;

public class Resampler48To16InputStream extends BaseAudioInputStream {
    private boolean inputExhausted;
    private final InputStream inputStream;
    private final int maxReadSizeBytes;
    private final byte[] mBuffer;
    private final int bufferLength;
    private final int[] samples;
    private final ChangeNotifier filterState;
    private int readPos;
    private int writePos;

    public Resampler48To16InputStream(InputStream inputStream, int consumerMaxReadSizeBytes) {
        this.inputStream = inputStream;
        Preconditions.checkArgument(consumerMaxReadSizeBytes % 2 == 0, "consumerMaxReadSizeBytes is not even");
        this.maxReadSizeBytes = consumerMaxReadSizeBytes;
        // Room for one maximum read at three times its size plus the 28-byte history; for example,
        // a maxReadSizeBytes of 640 gives 1948 bytes. The even argument makes the length even, so
        // a sample never straddles the wrap point.
        this.mBuffer = new byte[((this.maxReadSizeBytes * 3) + 28)];
        this.bufferLength = this.mBuffer.length;
        this.samples = new int[(this.mBuffer.length / 2)];
        this.filterState = new ChangeNotifier();
        this.readPos = 0;
        // The first 28 bytes start as zeros and serve as silent history for the first outputs.
        this.writePos = 28;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        Preconditions.checkArgument(length <= this.maxReadSizeBytes, "count exceeds consumerMaxReadSizeBytes");
        Preconditions.checkArgument(length % 2 == 0, "count is not even");
        // length is already even, so this equals length; the value counts output bytes, not
        // samples.
        int sampleCount = (length / 2) * 2;

        if (sampleCount > this.maxReadSizeBytes) {
            sampleCount = this.maxReadSizeBytes;
        }

        // After a short read, every later call ends the stream, even though the last partial block
        // was already returned.
        if (this.inputExhausted) {
            return -1;
        }
        if (sampleCount == 0) {
            return 0;
        }

        // Three input bytes per output byte at the 3:1 ratio; for example, a length of 320 asks
        // for 960 bytes.
        int numBytesToRead = sampleCount * 3;
        // The read may cross the end of the ring, so it is split into a tail part up to
        // bufferLength and a head part starting at index 0.
        int firstAvailable = Math.min(this.bufferLength - this.writePos, numBytesToRead);
        int numSecondAvailable = numBytesToRead - firstAvailable;

        int secondBlockBytes = ByteStreams.read(this.inputStream, this.mBuffer, this.writePos, firstAvailable);

        // The head part is read only when the tail part was filled completely; otherwise the
        // source has already run short. From here, secondBlockBytes holds the total read.
        if (numSecondAvailable > 0 && secondBlockBytes == firstAvailable) {
            secondBlockBytes += ByteStreams.read(this.inputStream, this.mBuffer, 0, numSecondAvailable);
        }

        // Any shortfall, end of stream included, marks the input as exhausted.
        if (secondBlockBytes < numBytesToRead) {
            this.inputExhausted = true;
        }

        this.writePos = wrap(this.writePos, secondBlockBytes);

        byte[] buffer = this.mBuffer;
        final int readCount = secondBlockBytes;
        int pos = this.readPos;
        final int bufferSize = buffer.length;

        // 28 bytes of earlier input stay in the ring buffer ahead of the new data for the filter taps.
        int lengthRead = readCount + 28;
        int consumerCount = 0;
        // At least 34 bytes means 6 new bytes (3 input samples), the least that yields one output
        // sample.
        if (lengthRead >= 34) {
            // Counts output samples from the new bytes; for example, a readCount of 960 gives
            // 960/2/3 = 160 samples, and the shift turns this into 320 output bytes.
            int numSamplesUnbuffered = (lengthRead - 28) / 2 / 3;
            int samplesProducedCount = numSamplesUnbuffered << 1;
            if (samplesProducedCount > sampleCount) {
                samplesProducedCount = sampleCount;
            }
            // Spans the history plus three input bytes per output byte; 320 output bytes cover 988
            // bytes, or 494 samples.
            int readEndPos = pos + (samplesProducedCount * 3) + 28;

            int sampleIndex = 0;
            while (pos < readEndPos) {
                // Wraps around the ring, and shifting readEndPos by the same amount keeps the
                // remaining span unchanged.
                if (pos >= bufferSize) {
                    pos -= bufferSize;
                    readEndPos -= bufferSize;
                }
                // Little-endian: the high byte keeps its sign and the low byte is masked to
                // unsigned.
                this.samples[sampleIndex] = ((buffer[pos + 1] << 8) | (buffer[pos] & 255));
                sampleIndex++;
                pos += 2;
            }

            // 17-tap low-pass filter, keeping every third sample.
            int outputCount = offset + samplesProducedCount;
            sampleIndex = 0;
            while (offset < outputCount) {
                // A fixed-point filter with symmetric weights around samples[sampleIndex + 8],
                // shifted right by 14. For N output samples, the last window ends at sample
                // 3(N-1)+16 = 3N+13, which is the final one of the 3N+14 unpacked samples.
                int resultSample = ((((((((this.samples[sampleIndex + 8] * 5868) + ((this.samples[sampleIndex + 9] + this.samples[sampleIndex + 7]) * 4837)) + ((this.samples[sampleIndex + 10] + this.samples[sampleIndex + 6]) * 2305)) - ((this.samples[sampleIndex + 12] + this.samples[sampleIndex + 4]) * 1088)) - ((this.samples[sampleIndex + 13] + this.samples[sampleIndex + 3]) * 751)) + ((((this.samples[sampleIndex + 15] + this.samples[sampleIndex + 1]) + this.samples[sampleIndex + 16]) + this.samples[sampleIndex]) << 9)))) >> 14;
                // Clamped to the signed 16-bit range before packing.
                if (resultSample > 32767) {
                    resultSample = 32767;
                }

                if (resultSample < -32768) {
                    resultSample = -32768;
                }

                // Written low byte first, matching the input layout.
                bytes[offset] = (byte) resultSample;
                bytes[offset + 1] = (byte) (resultSample >> 8);
                offset += 2;
                sampleIndex += 3;
            }

            consumerCount = samplesProducedCount;

        }

        // readPos moves by the input bytes consumed, which keeps it 28 bytes behind writePos, so
        // the last 14 samples serve as history on the next call.
        this.readPos = wrap(this.readPos, readCount);

        // A call that yields no output, because fewer than 3 new samples arrived, is reported as
        // end of stream.
        if (consumerCount <= 0) {
            return -1;
        }

        // Returns the bytes written, which can be less than length after a short source read.
        return consumerCount;
    }

    /**
     * Adds offset to a ring position with a single wrap; this is enough because no read exceeds
     * three times maxReadSizeBytes, which is less than bufferLength.
     */
    private final int wrap(int writePos, int offset) {
        int result = writePos;
        result += offset;
        if (result >= this.bufferLength) {
            return result - this.bufferLength;
        }

        return result;
    }

    @Override
    public void close() {
        try {
            this.inputStream.close();
        } catch (IOException e) {
            Logger2.error("Resampler48To16InputStr", "IOException closing delegate stream: ", e);
            // The failure is logged and then rethrown unchanged, even though close declares no
            // IOException.
            throw sneakyThrow(e);
        }
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
