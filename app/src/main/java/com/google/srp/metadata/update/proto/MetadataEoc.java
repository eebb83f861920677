package com.google.srp.metadata.update.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The metadata that a search response sends at its end of call, merged into the metadata that came first; its fields are kept as read and written back. */
public final class MetadataEoc extends ExtendableMessageNano<MetadataEoc> {

    public MetadataEoc() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public MetadataEoc mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static MetadataEoc parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MetadataEoc(), data);
    }
}
