/*
 * Carries one int32 type as field 1 and converts it to and from protobuf bytes. Presence rests on
 * bit 1 of bitField: setType and mergeFrom set it, and writeTo and computeSerializedSize test it.
 * A type of 0 set through setType is therefore still sent.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What set off a refresh of the entries (a client's event, such as arriving at a place), carried in
 * an interest or handed to the entry sync. Presence bit 1: type.
 */
public final class Trigger extends ExtendableMessageNano<Trigger> {
    private static volatile Trigger[] emptyArrayCache;
    /**
     * Bit 1 marks type as present; clear is the only method here that unsets it.
     */
    public int bitField;
    public int type;

    public Trigger() {
        clear();
    }

    public static Trigger[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Trigger[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Trigger clear() {
        this.bitField = 0;
        this.type = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Returns this so calls can chain, for example new Trigger().setType(value).
     */
    public final Trigger setType(int value) {
        this.type = value;
        this.bitField |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            // Example: type 0 with its bit set writes tag 8 and a zero byte, 2 bytes; type 200
            // needs two value bytes, 3 in all.
            output.writeInt32(1, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        return size;
    }

    @Override
    public Trigger mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; reading it marks presence the same way setType
                // does.
                case 8:
                    this.type = input.readInt32();
                    this.bitField |= 1;
                    break;
                default:
                    // Unrecognised fields are kept for re-emission; a false return, on an
                    // end-group tag, stops the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses the whole array into a new Trigger; malformed bytes throw.
     */
    public static Trigger parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Trigger(), data);
    }
}
