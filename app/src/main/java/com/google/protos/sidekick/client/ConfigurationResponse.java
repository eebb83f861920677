/*
 * Wraps one optional Configuration as field 1. It is created lazily when tag 10 arrives and merged
 * into if the field repeats, and unknown fields are skipped. A null configuration encodes to
 * nothing, so an empty response is zero bytes.
 */
package com.google.protos.sidekick.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The server's answer to a ConfigurationQuery. */
public final class ConfigurationResponse extends MessageNano {
    public Configuration configuration;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (configuration != null) {
            output.writeMessage(1, configuration);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // A present configuration costs its tag byte, a length varint and the size that
        // Configuration's computeSerializedSize reports.
        return configuration != null ? CodedOutputByteBufferNano.computeMessageSize(1, configuration) : 0;
    }

    @Override
    public ConfigurationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                if (configuration == null) {
                    configuration = new Configuration();
                }
                input.readMessage(configuration);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
