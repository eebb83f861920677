/*
 * Holds an optional VersionInfo message as field 1 and converts both messages to and from the
 * protobuf nano wire format; VersionInfo carries two int32 fields. Neither class keeps unknown
 * fields: tags they do not know are skipped and lost on rewrite. Each class's writeTo and
 * computeSerializedSize use the same null or zero tests. As a result, the outer size counts
 * exactly the bytes the nested message writes.
 */
package com.google.voice.config.model.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The configuration of a speech model: its version (field 1). */
public final class ModelConfig extends MessageNano {
    public VersionInfo versionInfo;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (versionInfo != null) {
            output.writeMessage(1, versionInfo);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // With no VersionInfo the message is empty, 0 bytes. With a VersionInfo whose fields are
        // both zero it is 2 bytes: the tag and a zero length.
        return versionInfo == null ? 0 : CodedOutputByteBufferNano.computeMessageSize(1, versionInfo);
    }

    @Override
    public ModelConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Creating the nested message only when it is absent merges repeated field-1
                    // entries, and a later entry overwrites just the fields it holds.
                    if (versionInfo == null) {
                        versionInfo = new VersionInfo();
                    }
                    input.readMessage(versionInfo);
                    break;
                default:
                    // skipField discards unknown data; a false return, at an end-group tag, ends
                    // the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** A model version: major (field 1) and minor (field 2). */
    public static final class VersionInfo extends MessageNano {
        public int majorVersion;
        public int minorVersion;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero versions are not written. For example, major 2 and minor 0 writes only tag 8
            // and the value 2, which is 2 bytes.
            if (majorVersion != 0) {
                output.writeInt32(1, majorVersion);
            }
            if (minorVersion != 0) {
                output.writeInt32(2, minorVersion);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (majorVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, majorVersion);
            }
            if (minorVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, minorVersion);
            }
            return size;
        }

        @Override
        public VersionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 and tag 16 is field 2, both varints; the last occurrence
                    // wins.
                    case 8:
                        majorVersion = input.readInt32();
                        break;
                    case 16:
                        minorVersion = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
