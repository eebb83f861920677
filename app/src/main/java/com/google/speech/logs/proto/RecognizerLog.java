/*
 * Holds one recognizer log message and converts it to and from the protocol buffer wire format.
 * Each of the four fields has its own bit in bitField0 (1, 2, OFFLINE and BEEP). writeTo and
 * computeSerializedSize include a field only when its bit is set, and mergeFrom sets the bit of
 * each field it reads.
 */
package com.google.speech.logs.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The log of one recognition: where it comes from, its locale, and whether it ran offline and
 * its audio holds a beep. Each field is written only once set.
 */
public final class RecognizerLog extends ExtendableMessageNano<RecognizerLog> {
    /** The bits of bitField0 that mark offline and audioContainsBeep as set. */
    static final int OFFLINE = 8;
    static final int BEEP = 16;
    /**
     * Only the setters and mergeFrom set bits. offline and audioContainsBeep have no setters, so
     * assigning them writes nothing unless OFFLINE or BEEP is also OR-ed in.
     */
    public int bitField0;
    private int logSource = 0;
    public String locale = "";
    public boolean offline = false;
    public boolean audioContainsBeep = false;

    /**
     * The fields already start at their defaults from their initializers, so only the inherited
     * unknown-field data and cached size are reset here; -1 marks the size as not yet computed.
     */
    public RecognizerLog() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final int getLogSource() {
        return this.logSource;
    }

    public final boolean hasLogSource() {
        return (this.bitField0 & 1) != 0;
    }

    public final RecognizerLog setLogSource(int value) {
        this.logSource = value;
        this.bitField0 |= 1;
        return this;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final boolean hasLocale() {
        return (this.bitField0 & 2) != 0;
    }

    /**
     * A null locale is refused with NullPointerException before any state changes, so the field
     * and its bit stay as they were.
     */
    public final RecognizerLog setLocale(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.locale = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A set bit writes the field even when it holds its default, for example logSource 0 or
        // offline false.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.logSource);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.locale);
        }
        if ((this.bitField0 & OFFLINE) != 0) {
            output.writeBool(3, this.offline);
        }
        if ((this.bitField0 & BEEP) != 0) {
            output.writeBool(4, this.audioContainsBeep);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.logSource);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.locale);
        }
        if ((this.bitField0 & OFFLINE) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.offline);
        }
        if ((this.bitField0 & BEEP) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.audioContainsBeep);
        }
        return size;
    }

    @Override
    public final RecognizerLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is field number times eight plus the wire type. 8 and 24 are fields 1 and 3
            // as varints, 18 is field 2 length-delimited, and 32 is field 4 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.logSource = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.locale = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.offline = input.readBool();
                    this.bitField0 |= OFFLINE;
                    break;
                case 32:
                    this.audioContainsBeep = input.readBool();
                    this.bitField0 |= BEEP;
                    break;
                default:
                    // Other fields are kept as unknown data; a false from storeUnknownField ends
                    // parsing with what was read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
