// Stand-in for protobuf nano's UnknownFieldData: one field that a message kept as its tag and raw bytes.
package com.google.protobuf.nano;

import java.io.IOException;
import java.util.Arrays;

final class UnknownFieldData {
    final int tag;
    final byte[] bytes;

    UnknownFieldData(int tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
    }

    int computeSerializedSize() {
        return CodedOutputByteBufferNano.computeRawVarint32Size(tag) + bytes.length;
    }

    void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeRawVarint32(tag);
        output.writeRawBytes(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnknownFieldData && tag == ((UnknownFieldData) o).tag && Arrays.equals(bytes, ((UnknownFieldData) o).bytes);
    }

    @Override
    public int hashCode() {
        return 31 * tag + Arrays.hashCode(bytes);
    }
}
