/*
 * Reads length-prefixed S3Response messages from a stream, where each message is a four-byte
 * big-endian length followed by that many bytes.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.proto.S3Response;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProtoStreamReader implements Closeable {
    private final DataInputStream input;

    public ProtoStreamReader(InputStream input) {
        this.input = new DataInputStream(input);
    }

    public final S3Response readNext() throws IOException {
        int len;
        do {
            len = this.input.readInt();
        } while (len == 0);
        if (len <= 0 || len > 4194304) {
            throw new IndexOutOfBoundsException(new StringBuilder(21).append("Wrong len ").append(len).toString());
        }
        byte[] msgBuf = new byte[len];
        this.input.readFully(msgBuf);
        S3Response msg = new S3Response();
        MessageNano.mergeFrom(msg, msgBuf);
        return msg;
    }

    @Override
    public void close() throws IOException {
        this.input.close();
    }
}
