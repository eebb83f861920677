/*
 * Holds a component's payload bytes as a protobuf lite message and routes the library's generic
 * operations through dynamicMethod. data counts as set only when bit 2 of bitField0 is on;
 * writeTo, getSerializedSize and both merge paths test that bit. Unknown fields travel along in
 * unknownFields. Stream parsing reads field 2 and stores every other field as unknown, and an
 * IOException it raises comes out wrapped in a RuntimeException. defaultInstance is the shared
 * empty message that builders and the parser start from.
 */
package com.google.protos.search.components.data;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * The data of a search component, as its view reads it (a lite message): data is the component's
 * serialized content; bitField0 bit 2 marks it set.
 */
public final class ComponentPayload extends GeneratedMessageLite {
    public static final ComponentPayload defaultInstance = new ComponentPayload();

    public int bitField0;
    /**
     * Starts as the empty ByteString, so a read never sees null even while bit 2 is clear.
     */
    public ByteString data = ByteString.EMPTY;

    public ComponentPayload() {
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        if ((bitField0 & 2) != 0) {
            output.writeBytes(2, data);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if ((bitField0 & 2) != 0) {
            size += CodedOutputStream.computeBytesSize(2, data);
        }
        return size + unknownFields.getSerializedSize();
    }

    private void mergeFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2). Field 1 is not read here and
                // falls through to the unknown branch.
                case 18:
                    data = input.readBytes();
                    bitField0 |= 2;
                    break;
                default:
                    // The shared DEFAULT_INSTANCE must not be written to, so a new set is made
                    // before the first unknown field is stored.
                    if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                        unknownFields = new UnknownFieldSetLite();
                    }
                    // Wire type 4 (tag & 7) is an end-group marker and ends this message. A false
                    // return from mergeFieldFrom ends it too.
                    if ((tag & 7) == 4 || !unknownFields.mergeFieldFrom(tag, input)) {
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ComponentPayload();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ComponentPayloadBuilder();
            // Copies data only when the other message has bit 2 set, so an unset field never
            // overwrites a set one. The unknown fields of both messages are combined.
            case MERGE_FROM_INSTANCE: {
                ComponentPayload other = (ComponentPayload) arg0;
                if ((other.bitField0 & 2) != 0) {
                    data = other.data;
                    bitField0 |= 2;
                }
                unknownFields = UnknownFieldSetLite.mutableCopyOf(unknownFields, other.unknownFields);
                return this;
            }
            case MERGE_FROM_STREAM:
                try {
                    mergeFrom((CodedInputStream) arg0);
                } catch (IOException e) {
                    // An IOException that is not already an InvalidProtocolBufferException is
                    // rewrapped as one, keeping its message, before the unchecked wrap.
                    throw new RuntimeException(e instanceof InvalidProtocolBufferException ? e : new InvalidProtocolBufferException(e.getMessage()));
                }
                return this;
            default:
                // Every other method gets a parser built on defaultInstance.
                return new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
        }
    }
}
