/*
 * Holds a context's int type, name, language and three optional nested messages, and converts them
 * to and from protocol buffer wire bytes through the nano runtime; ContextSet nests a repeated
 * list of these. Scalars are written only when non-default and nested messages only when non-null,
 * with writeTo and computeSerializedSize checking the same conditions in the same field order. Any
 * of the three nested messages may be present at once, since nothing here ties them to type.
 * mergeFrom overwrites scalars with the last value read and merges repeated nested records into
 * one instance.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One named grammar context of a recognition: a phrase list (type 0), contact names (type 2) or timed biasing (type 3), in a language. */
public final class SpeechContext extends ExtendableMessageNano<SpeechContext> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile SpeechContext[] _emptyArray;

    public static SpeechContext[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SpeechContext[0];
                }
            }
        }
        return _emptyArray;
    }

    public int type;
    public String name;
    public String language;
    public PhraseList phraseList;
    public ContactNameList contactNames;
    public TimedBiasing timedBiasing;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    /**
     * setType marks bit 1 and setName marks bit 2.
     */
    public SpeechContext setType(int value) {
        type = value;
        bitField0 |= 1;
        return this;
    }

    public SpeechContext setName(String value) {
        name = value;
        bitField0 |= 2;
        return this;
    }

    public SpeechContext() {
        clear();
    }

    public SpeechContext clear() {
        // Nested messages default to null rather than empty instances, so an unset list writes
        // nothing at all.
        type = 0;
        name = "";
        language = "";
        phraseList = null;
        contactNames = null;
        timedBiasing = null;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Type 0 is the default and is left out, so it parses back the same as an unset type.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!language.equals("")) {
            output.writeString(3, language);
        }
        // A non-null nested message is written even when empty, as its tag plus a zero length: two
        // bytes.
        if (phraseList != null) {
            output.writeMessage(4, phraseList);
        }
        if (contactNames != null) {
            output.writeMessage(5, contactNames);
        }
        if (timedBiasing != null) {
            output.writeMessage(6, timedBiasing);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the fields writeTo writes, because ContextSet writes this total as
        // this message's length prefix.
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, language);
        }
        if (phraseList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, phraseList);
        }
        if (contactNames != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, contactNames);
        }
        if (timedBiasing != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, timedBiasing);
        }
        return size;
    }

    @Override
    public SpeechContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times eight plus the wire type: 8 is field 1 as a varint,
            // and 18, 26, 34, 42 and 50 are fields 2 to 6, length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 26:
                    language = input.readString();
                    break;
                case 34: {
                    // An existing list is merged into rather than replaced, so two field-4 records
                    // combine their phrases into one PhraseList.
                    if (phraseList == null) {
                        phraseList = new PhraseList();
                    }
                    input.readMessage(phraseList);
                    break;
                }
                case 42: {
                    // Contact names follow the same rule: a second field-5 record adds its names
                    // to the list already held.
                    if (contactNames == null) {
                        contactNames = new ContactNameList();
                    }
                    input.readMessage(contactNames);
                    break;
                }
                case 50: {
                    // Timed biasing is merged the same way, into the instance already held.
                    if (timedBiasing == null) {
                        timedBiasing = new TimedBiasing();
                    }
                    input.readMessage(timedBiasing);
                    break;
                }
                default:
                    // Unknown tags are stored and written again by super.writeTo; a false return,
                    // seen on an end-group tag, ends the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SpeechContext parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SpeechContext(), data);
    }
}
