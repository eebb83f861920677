/*
 * Holds two optional strings as fields 1 and 2, each tracked by a presence bit in UN and
 * serialized only when that bit is set and the string is non-null. The setters mH and mI store a
 * value and set its bit. Parsing reads length-delimited tags 10 and 18 and skips any other field.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Log data of one shown suggestion: the text it showed (field 1) and the package of
 * the app it came from (field 2).
 */
public final class ee extends MessageNano {
    public int UN;
    public String hUK;
    public String hUL;

    public ee() {
        UN = 0;
        hUK = "";
        hUL = "";
        cachedSize = -1;
    }

    public ee mH(String value) {
        // Null is refused at once, so through these setters a set bit never pairs with a null
        // value.
        if (value == null) {
            throw new NullPointerException();
        }
        hUK = value;
        UN |= 1;
        return this;
    }

    public ee mI(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hUL = value;
        UN |= 2;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The null check also covers direct writes to the public fields, which bypass the setters.
        if ((UN & 1) != 0 && hUK != null) {
            output.writeString(1, hUK);
        }
        if ((UN & 2) != 0 && hUL != null) {
            output.writeString(2, hUL);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0 && hUK != null) {
            // A string costs its tag byte plus a varint length plus its UTF-8 bytes, e.g. "abc"
            // under field 1 takes 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, hUK);
        }
        if ((UN & 2) != 0 && hUL != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, hUL);
        }
        return size;
    }

    @Override
    public ee mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    hUK = input.readString();
                    UN |= 1;
                    break;
                case 18:
                    hUL = input.readString();
                    UN |= 2;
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
