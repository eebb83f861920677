/*
 * Holds a jar id, an object name and a source type as a nano protobuf message. mv, mu and nl store
 * their values and raise bits 1, 2 and 4. writeTo and computeSerializedSize emit only the fields
 * whose bit is set, in field order 1 to 3, and mergeFrom sets the same bits as it reads each
 * field. A field assigned directly without its bit is not serialized.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A Velour object-to-jar mapping in a dump (generated form; fields numbered in the order they were found). */
public final class y extends ExtendableMessageNano<y> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    public String jarId;
    public String objectName;
    public int sourceType;

    public y() {
        clear();
    }

    public y clear() {
        UN = 0;
        jarId = "";
        objectName = "";
        sourceType = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /** Sets the jar id. */
    public y mv(String value) {
        // Null is refused at set time, because writeTo passes the string straight to writeString.
        if (value == null) {
            throw new NullPointerException();
        }
        jarId = value;
        UN |= 1;
        return this;
    }

    /** Sets the mapped object's name. */
    public y mu(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        objectName = value;
        UN |= 2;
        return this;
    }

    /** Sets the source type of the jar. */
    public y nl(int value) {
        sourceType = value;
        UN |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeString(1, jarId);
        }
        if ((UN & 2) != 0) {
            output.writeString(2, objectName);
        }
        if ((UN & 4) != 0) {
            // Written as an int32 varint; a negative source type takes ten bytes because it is
            // sign-extended to 64 bits.
            output.writeInt32(3, sourceType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, jarId);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, objectName);
        }
        if ((UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, sourceType);
        }
        return size;
    }

    @Override
    public y mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    jarId = input.readString();
                    UN |= 1;
                    break;
                // Tag 18 is 2<<3 | 2, the object name string, and tag 24 below is 3<<3 | 0, the
                // source type varint.
                case 18:
                    objectName = input.readString();
                    UN |= 2;
                    break;
                case 24:
                    sourceType = input.readInt32();
                    UN |= 4;
                    break;
                default:
                    // A false result means an end-group tag was read, which ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static y parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new y(), data);
    }
}
