/*
 * Checks that ProtoStreamReader reads S3Response messages from a stream of frames, each a
 * four-byte length followed by that many message bytes. The frames helper builds such streams, and
 * readNext is driven through them: one test covers empty frames, a parse and re-serialise round
 * trip that keeps unknown fields, and the end of the stream; the other covers bad lengths and a
 * frame cut short.
 */
package com.google.android.apps.gsa.speech.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.nano.MessageNano;
import com.google.speech.recognizer.api.proto.RecognizerParams;
import com.google.speech.s3.proto.S3Response;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import org.junit.Test;

public class ProtoStreamReaderTest {
    /**
     * Writes each length with DataOutputStream.writeInt, which is big-endian, then the message at
     * the same index if there is one. Lengths past the last message get a prefix with no body, so
     * a test can announce a length without supplying its bytes.
     */
    private static byte[] frames(int[] lengths, byte[]... messages) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < lengths.length; i++) {
            out.writeInt(lengths[i]);
            if (i < messages.length) {
                out.write(messages[i]);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void readsLengthPrefixedResponsesSkippingEmptyWordsAndKeepingExtensions() throws IOException {
        // The configured request carries the recognizer params as an extension of the response.
        S3Response configured = RecognizerRequestFactory.createConfiguredRequest(new RecognizerParams());
        byte[] first = MessageNano.toByteArray(configured);
        byte[] second = MessageNano.toByteArray(RecognizerRequestFactory.createFlaggedRequest());
        ProtoStreamReader reader = new ProtoStreamReader(new ByteArrayInputStream(
                frames(new int[] {0, 0, first.length, second.length}, new byte[0], new byte[0], first, second)));

        S3Response read = reader.readNext();
        assertEquals(0, read.getStatus());
        // The extension is not known to S3Response: it is kept and written back unchanged.
        assertArrayEquals(first, MessageNano.toByteArray(read));
        assertEquals(1, reader.readNext().getStatus());
        assertThrows(EOFException.class, reader::readNext);
    }

    @Test
    public void rejectsBadLengthsAndTruncatedFrames() throws IOException {
        ProtoStreamReader negative = new ProtoStreamReader(new ByteArrayInputStream(frames(new int[] {-5})));
        assertThrows(IndexOutOfBoundsException.class, negative::readNext);
        // No bytes follow either prefix, so both -5 and 4194305 are expected to be rejected with
        // IndexOutOfBoundsException before any body is read.
        ProtoStreamReader tooLong = new ProtoStreamReader(new ByteArrayInputStream(frames(new int[] {4194305})));
        assertThrows(IndexOutOfBoundsException.class, tooLong::readNext);

        byte[] whole = MessageNano.toByteArray(RecognizerRequestFactory.createFlaggedRequest());
        byte[] truncated = new byte[whole.length - 1];
        System.arraycopy(whole, 0, truncated, 0, truncated.length);
        // The prefix announces whole.length bytes but only whole.length - 1 follow, so the read
        // runs out partway through the frame.
        ProtoStreamReader cut = new ProtoStreamReader(new ByteArrayInputStream(frames(new int[] {whole.length}, truncated)));
        assertThrows(EOFException.class, cut::readNext);
    }
}
