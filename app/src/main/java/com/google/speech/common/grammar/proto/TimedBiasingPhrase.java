/*
 * Holds one text string as field 1, with a bit field for presence, and converts it to and from the
 * nano wire format. An empty text is neither written nor counted, so writing and then reading an
 * empty phrase gives back the same empty text. Unknown fields are kept and written after the text.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A phrase that recognition is biased towards for a while. */
public final class TimedBiasingPhrase extends ExtendableMessageNano<TimedBiasingPhrase> {
    private static volatile TimedBiasingPhrase[] _emptyArray;

    /**
     * Returns one shared zero-length array. The volatile field and the second null check under the
     * lock give every caller the same instance.
     */
    public static TimedBiasingPhrase[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TimedBiasingPhrase[0];
                }
            }
        }
        return _emptyArray;
    }

    public String text;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    /**
     * Sets the text and bit 1 of bitField0, and returns this so calls can chain. writeTo decides
     * only on whether the text is empty, not on this bit.
     */
    public TimedBiasingPhrase setText(String value) {
        text = value;
        bitField0 |= 1;
        return this;
    }

    public TimedBiasingPhrase() {
        clear();
    }

    public TimedBiasingPhrase clear() {
        // Text starts as the empty string, not null, because writeTo and computeSerializedSize
        // call equals on it.
        text = "";
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!text.equals("")) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        return size;
    }

    @Override
    public TimedBiasingPhrase mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1, length-delimited. A repeated field 1 replaces the earlier
                    // text, and bitField0 is left as it was.
                    text = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new phrase. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static TimedBiasingPhrase parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TimedBiasingPhrase(), data);
    }
}
