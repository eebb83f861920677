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
 * How an entry is notified: whether the notification vibrates.
 */
public final class EntryNotification extends ExtendableMessageNano {
    private static volatile EntryNotification[] emptyArrayCache;
    public boolean vibrate;

    public EntryNotification() {
        clear();
    }

    public static EntryNotification[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryNotification[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryNotification clear() {
        this.vibrate = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vibrate) {
            output.writeBool(1, this.vibrate);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vibrate) {
            size += CodedOutputByteBufferNano.T(1, this.vibrate);
        }
        return size;
    }

    @Override
    public final EntryNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.vibrate = input.readBool();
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

    public static EntryNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (EntryNotification) MessageNano.mergeFrom(new EntryNotification(), data);
    }
}
