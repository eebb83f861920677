/*
 * Holds one string as field 1 of a protocol buffer message and converts it to and from wire bytes
 * with the nano runtime. setName stores the string and marks bit 1. ContactNameList nests a
 * repeated list of these.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A contact's name that recognition is biased towards. */
public final class ContactName extends ExtendableMessageNano<ContactName> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile ContactName[] _emptyArray;

    public static ContactName[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ContactName[0];
                }
            }
        }
        return _emptyArray;
    }

    public String name;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public ContactName setName(String value) {
        name = value;
        bitField0 |= 1;
        return this;
    }

    public ContactName() {
        clear();
    }

    public ContactName clear() {
        // Defaults to an empty string rather than null, so writeTo and computeSerializedSize can
        // call equals on it directly.
        name = "";
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty name is not written and parses back as the default from clear.
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted under the same condition as in writeTo, because a parent writes this count as
        // the length prefix. The string is counted in UTF-8 bytes: a one-letter name that is a
        // two-byte character adds 1 tag + 1 length + 2 = 4.
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return size;
    }

    @Override
    public ContactName mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a later occurrence replaces the earlier
                // name.
                case 10:
                    name = input.readString();
                    break;
                default:
                    // Unknown tags are stored for re-emission; a false return, seen on an
                    // end-group tag, ends the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ContactName parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ContactName(), data);
    }
}
