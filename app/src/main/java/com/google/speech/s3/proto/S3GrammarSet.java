/*
 * Holds a repeated message field 1 of S3Grammar. writeTo and computeSerializedSize both skip a
 * null array and null elements, so they agree on what goes out. mergeFrom reads a run of
 * consecutive grammar entries in one step and appends them after any grammars already held.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The grammars of a speech request. */
public final class S3GrammarSet extends ExtendableMessageNano<S3GrammarSet> {
    private static volatile S3GrammarSet[] _emptyArray;

    public static S3GrammarSet[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new S3GrammarSet[0];
                }
            }
        }
        return _emptyArray;
    }

    public S3Grammar[] grammars;

    public S3GrammarSet() {
        clear();
    }

    public S3GrammarSet clear() {
        // Starts from the shared empty array rather than null, though writing and merging also
        // accept a null array.
        grammars = S3Grammar.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (grammars != null) {
            for (S3Grammar element : grammars) {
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
        if (grammars != null) {
            for (S3Grammar element : grammars) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public S3GrammarSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of consecutive tag-10 entries, starting with the one whose
                    // tag was just read, so the array grows once per run. Example: with 2 grammars
                    // held and a run of 3, newArray has 5 slots and slots 2, 3 and 4 are filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = grammars == null ? 0 : grammars.length;
                    S3Grammar[] newArray = new S3Grammar[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(grammars, 0, newArray, 0, i);
                    }
                    // Each message but the last is followed by readTag, which takes the next
                    // entry's tag, already counted as 10. The last one leaves its following tag
                    // for the outer loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new S3Grammar();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new S3Grammar();
                    input.readMessage(newArray[i]);
                    // The array is replaced only after every message of the run is read, so an
                    // exception mid-run leaves the old array in place.
                    grammars = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static S3GrammarSet parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new S3GrammarSet(), data);
    }
}
