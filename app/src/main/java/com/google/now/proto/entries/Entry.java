package com.google.now.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A Now entry that rides along with a calendar query's result. It holds no fields of its own: what
 * it carries are its extensions (RootComponents2), which are kept and written back.
 */
public final class Entry extends ExtendableMessageNano<Entry> {
    public Entry() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
