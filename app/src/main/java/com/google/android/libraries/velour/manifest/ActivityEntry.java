/*
 * Reads and writes one activity entry in protobuf nano wire format. Fields that hold their
 * default, an empty name or a zero host type, are left out, so a round trip gives back the
 * constructor's values.
 */
package com.google.android.libraries.velour.manifest;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * One dynamic activity of a jar manifest: its name (field 1) and the kind of host activity that
 * runs it (field 2: 1 default, 2 transparent, 3 without orientation changes).
 */
public final class ActivityEntry extends ExtendableMessageNano {
    /**
     * One zero-length array shared by every caller, which is harmless because it cannot be
     * changed. It is built lazily under the library's lock, and volatile lets other threads see
     * the finished array.
     */
    private static volatile ActivityEntry[] cachedEmptyArray;
    public String name;
    public int hostType;

    public static ActivityEntry[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new ActivityEntry[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public ActivityEntry() {
        name = "";
        hostType = 0;
        unknownFieldData = null;
        // A cachedSize of -1 means the size has not been worked out yet, so it is computed on
        // first request.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (hostType != 0) {
            output.writeInt32(2, hostType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the fields writeTo emits, or the cached size would not match the
        // bytes written.
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (hostType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hostType);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type: 10 is field 1
                // length-delimited (1*8+2), and 16 is field 2 as a varint (2*8+0).
                case 10:
                    name = input.readString();
                    break;
                case 16:
                    hostType = input.readInt32();
                    break;
                default:
                    // Unknown fields are kept and written back by super.writeTo. A false return,
                    // as for an end-group tag, stops reading.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
