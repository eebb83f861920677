/*
 * Holds a context entry as an extendable protocol buffer message: three scalars guarded by
 * bitField0 (1 timestamp, 2 url, 4 source) and two nested messages that are present when non-null.
 * writeTo emits fields 1 to 5 in order and then, through super.writeTo, any unknown or extension
 * data that mergeFrom kept with storeUnknownField. Reading a nested field merges into the existing
 * instance, so a second field-4 entry updates appReference rather than replacing it.
 */
package com.google.discourse.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * One recent context of the user: a page URL or an app's state, with the app it came from,
 * when it was seen (microseconds) and its source. Extensions carry app-specific state.
 */
public final class ContextEntry extends ExtendableMessageNano<ContextEntry> {
    public int bitField0;
    public long timestampMicros = 0L;
    public String url = "";
    public int source = 0;
    public AppReference appReference = null;
    public MediaState mediaState = null;

    public ContextEntry() {
        // Starts with no unknown or extension data and a size of -1, which means not yet computed.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Any value, 0 included, is sent once set, because presence is tracked by the bit and not by
     * the value.
     */
    public final ContextEntry setTimestampMicros(long value) {
        this.timestampMicros = value;
        this.bitField0 |= 1;
        return this;
    }

    public final ContextEntry setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.url = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Written as int32, so a negative source takes ten bytes on the wire plus its tag.
     */
    public final ContextEntry setSource(int value) {
        this.source = value;
        this.bitField0 |= 4;
        return this;
    }

    /** Sets an extension field of this entry (see ContextExtensions). */
    public final <T> ContextEntry setExtension(com.google.protobuf.nano.Extension<ContextEntry, T> extension, T value) {
        return a(extension, value);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt64(1, this.timestampMicros);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.url);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.source);
        }
        // Nested messages use null for absence instead of a bitField0 bit.
        if (this.appReference != null) {
            output.writeMessage(4, this.appReference);
        }
        if (this.mediaState != null) {
            output.writeMessage(5, this.mediaState);
        }
        super.writeTo(output);
    }

    /**
     * Must agree field by field with writeTo, including super's count of extension bytes, since a
     * parent uses this size as the length prefix.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestampMicros);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.source);
        }
        if (this.appReference != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.appReference);
        }
        if (this.mediaState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.mediaState);
        }
        return size;
    }

    @Override
    public ContextEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.timestampMicros = input.readRawVarint64();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.url = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                case 24: {
                    this.source = input.readRawVarint32();
                    this.bitField0 |= 4;
                    break;
                }
                // Tag 34 is field 4 and tag 42 is field 5, both length-delimited (4 × 8 + 2 and 5
                // × 8 + 2).
                case 34: {
                    if (this.appReference == null) {
                        this.appReference = new AppReference();
                    }
                    input.readMessage(this.appReference);
                    break;
                }
                case 42: {
                    if (this.mediaState == null) {
                        this.mediaState = new MediaState();
                    }
                    input.readMessage(this.mediaState);
                    break;
                }
                default:
                    // Unknown tags, extensions among them, are stored in unknownFieldData; a false
                    // return means an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
