/*
 * Holds a key and value pair and converts it to and from the protobuf wire format. Presence is
 * tracked in fieldFlags, not by emptiness: the setters and mergeFrom set a bit, and writeTo and
 * computeSerializedSize send a string only when its bit is set. So setKey("") still sends field 1,
 * while an empty key assigned directly to the field sends nothing. emptyArray shares one
 * zero-length array, created lazily under the runtime's lock.
 */
package com.google.proto.now.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A key and value attached to an entry; bit 1 of fieldFlags says the key is set, bit 2 the value. */
public final class EntryProperty extends ExtendableMessageNano {
    /**
     * Volatile, so the array created under the lock is seen by threads that read the field without
     * locking.
     */
    private static volatile EntryProperty[] emptyArrayCache;

    public String key;
    public String value;
    /** Which fields are set: bit 1 the key, bit 2 the value. */
    public int fieldFlags;

    public EntryProperty() {
        clear();
    }

    public static EntryProperty[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryProperty[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public EntryProperty clear() {
        // Both strings start empty with no bit set, so a cleared property writes only its unknown
        // fields, which clear also drops.
        key = "";
        value = "";
        fieldFlags = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Setting the bit is what makes writeTo include the key; assigning key directly does not.
     */
    public EntryProperty setKey(String value) {
        this.key = value;
        this.fieldFlags |= 1;
        return this;
    }

    public EntryProperty setValue(String value) {
        this.value = value;
        this.fieldFlags |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: after setKey("") this writes two bytes, tag 10 and length 0.
        if ((fieldFlags & 1) != 0) {
            output.writeString(1, key);
        }
        if ((fieldFlags & 2) != 0) {
            output.writeString(2, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must test the same bits as writeTo so the cached size equals the bytes written.
        if ((fieldFlags & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if ((fieldFlags & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public EntryProperty mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2, both length-delimited; reading sets the bit,
                // so an empty string on the wire is kept and written back.
                case 10:
                    key = input.readString();
                    fieldFlags |= 1;
                    break;
                case 18:
                    value = input.readString();
                    fieldFlags |= 2;
                    break;
                default:
                    // Other fields are kept as unknown fields so they are written back unchanged.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryProperty parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryProperty(), data);
    }
}
