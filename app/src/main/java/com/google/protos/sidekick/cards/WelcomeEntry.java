/*
 * Carries a welcome card's title and message as two optional strings (fields 1 and 2), with
 * presence tracked in bitField0 rather than read from the string values. mergeFrom sets a bit as
 * it reads each field, and writeTo and computeSerializedSize emit a string only when its bit is
 * set. Code that assigns the fields directly must set the bits too. Unknown fields are stored by
 * the extendable base and written back after the known ones.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The welcome card's title and message; bitField0 marks which are set.
 */
public final class WelcomeEntry extends ExtendableMessageNano {
    /**
     * Zero-length array shared by every emptyArray caller. It is volatile so that a thread which
     * sees it non-null also sees the finished array.
     */
    private static volatile WelcomeEntry[] emptyArrayCache;
    public String title;
    public String message;
    public int bitField0;

    public WelcomeEntry() {
        clear();
    }

    public static WelcomeEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new WelcomeEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets to the unset state: no presence bits, no stored unknown fields, and cachedSize -1 so
     * the next size request recomputes it instead of reusing an old value.
     */
    public final WelcomeEntry clear() {
        this.title = "";
        this.message = "";
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Bit 0x40 marks the title and 0x4 the message. These must match the bits mergeFrom sets,
     * because a title assigned without setting 0x40 is never written.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 0x40) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 0x4) != 0) {
            output.writeString(2, this.message);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        return size;
    }

    @Override
    public final WelcomeEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.title = input.readString();
                    this.bitField0 |= 0x40;
                    break;
                }
                case 18: {
                    this.message = input.readString();
                    this.bitField0 |= 0x4;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh entry. Malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static WelcomeEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WelcomeEntry(), data);
    }
}
