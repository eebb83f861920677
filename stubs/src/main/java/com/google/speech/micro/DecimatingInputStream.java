// Stand-in for the native micro speech library's decimating resampler: converts 16-bit mono PCM
// from one sample rate to another by averaging the source samples of each output sample.
package com.google.speech.micro;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads 16-bit little-endian mono PCM at sourceRate from in and gives it at targetRate. Each output
 * sample is the mean of the source samples that fall into its time slot, so downsampling also
 * smooths; upsampling repeats samples. At most maxReadSizeBytes are read from in at a time.
 */
public class DecimatingInputStream extends InputStream {
    private final int sourceRate;
    private final int targetRate;
    private final InputStream in;
    private final byte[] readBuffer;
    private byte[] out = new byte[0];
    private int outPos;
    private int outLen;
    private int carryByte = -1;
    private long sourceSamples;
    private long outputSamples;
    private long sum;
    private int count;
    private int lastSample;

    public DecimatingInputStream(int sourceRate, int targetRate, int maxReadSizeBytes, InputStream in) {
        if (sourceRate <= 0 || targetRate <= 0) {
            throw new IllegalArgumentException("Bad rates: " + sourceRate + " to " + targetRate);
        }
        this.sourceRate = sourceRate;
        this.targetRate = targetRate;
        this.in = in;
        this.readBuffer = new byte[Math.max(2, maxReadSizeBytes)];
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        while (outPos == outLen) {
            int read = in.read(readBuffer, 0, readBuffer.length);
            if (read == -1) {
                return -1;
            }
            convert(read);
        }
        int n = Math.min(length, outLen - outPos);
        System.arraycopy(out, outPos, buffer, offset, n);
        outPos += n;
        return n;
    }

    private void convert(int read) {
        int maxOut = ((read + 1) / 2 * targetRate / sourceRate + 2) * 2;
        if (out.length < maxOut) {
            out = new byte[maxOut];
        }
        outPos = 0;
        outLen = 0;
        int i = 0;
        if (carryByte >= 0 && read > 0) {
            addSample((short) (carryByte | (readBuffer[0] << 8)));
            carryByte = -1;
            i = 1;
        }
        for (; i + 1 < read; i += 2) {
            addSample((short) ((readBuffer[i] & 0xff) | (readBuffer[i + 1] << 8)));
        }
        if (i < read) {
            carryByte = readBuffer[i] & 0xff;
        }
    }

    private void addSample(int sample) {
        sum += sample;
        count++;
        lastSample = sample;
        sourceSamples++;
        // Output sample j is due once the source has reached the end of its slot, (j + 1) * S / T.
        while ((outputSamples + 1) * sourceRate <= sourceSamples * targetRate) {
            int value = count > 0 ? (int) (sum / count) : lastSample;
            if (outLen + 2 > out.length) {
                byte[] bigger = new byte[out.length * 2 + 2];
                System.arraycopy(out, 0, bigger, 0, outLen);
                out = bigger;
            }
            out[outLen++] = (byte) value;
            out[outLen++] = (byte) (value >> 8);
            outputSamples++;
            sum = 0;
            count = 0;
        }
    }

    @Override
    public int available() throws IOException {
        return outLen - outPos;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
