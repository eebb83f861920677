/*
 * Holds a repeated list of TimedBiasingPhrase messages as field 1 and converts it to and from the
 * protobuf nano wire format. writeTo and computeSerializedSize walk the same array and skip the
 * same null entries, so the reported size matches the bytes written. mergeFrom appends phrases
 * after any already held. Unknown fields are kept in unknownFieldData and written back after the
 * phrases.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Phrases that recognition is biased towards for a while. */
public final class TimedBiasing extends ExtendableMessageNano<TimedBiasing> {
    private static volatile TimedBiasing[] _emptyArray;

    /**
     * Returns one shared zero-length array. Because the field is volatile and is checked again
     * under the lock, concurrent first calls all get the same instance.
     */
    public static TimedBiasing[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TimedBiasing[0];
                }
            }
        }
        return _emptyArray;
    }

    public TimedBiasingPhrase[] phrases;

    public TimedBiasing() {
        clear();
    }

    public TimedBiasing clear() {
        // Resets to the shared empty array rather than null, so the loops below always have an
        // array to walk. A cachedSize of -1 means the size is not yet computed.
        phrases = TimedBiasingPhrase.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (phrases != null) {
            for (TimedBiasingPhrase element : phrases) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (phrases != null) {
            for (TimedBiasingPhrase element : phrases) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public TimedBiasing mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 as a length-delimited message. The call counts this tag
                    // plus the run of identical tags right after it, so the array grows once per
                    // run. For example, with 2 phrases held and 3 tags in a row, newArray gets 5
                    // slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = phrases == null ? 0 : phrases.length;
                    TimedBiasingPhrase[] newArray = new TimedBiasingPhrase[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(phrases, 0, newArray, 0, i);
                    }
                    // Each message but the last is followed by a readTag that consumes the next
                    // tag of the run, already known to be 10. The last one is read below the loop,
                    // so the tag after the run is left for the outer switch. In the example, i = 2
                    // and 3 pass through the loop and i = 4 is read below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TimedBiasingPhrase();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TimedBiasingPhrase();
                    input.readMessage(newArray[i]);
                    phrases = newArray;
                    break;
                }
                default:
                    // storeUnknownField keeps the bytes of an unrecognised field for writeTo. It
                    // returns false at an end-group tag, which ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new message. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static TimedBiasing parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TimedBiasing(), data);
    }
}
