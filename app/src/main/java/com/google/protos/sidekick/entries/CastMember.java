/*
 * Holds one cast member's two optional strings and two optional nested messages and converts them
 * to and from wire bytes. The strings use bitField for presence, while photo and action count as
 * present whenever they are non-null. writeTo and computeSerializedSize test the same conditions
 * in field order 1 to 4 and must stay in step. emptyArray hands out one shared zero-length array,
 * created on first use.
 */
package com.google.protos.sidekick.entries;

import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * One cast member of a TV program entry: name (bit 1), character (bit 2), photo and the action
 * that opens the member.
 */
public final class CastMember extends ExtendableMessageNano<CastMember> {
    /**
     * volatile, so that the double-checked creation in emptyArray publishes a fully built array to
     * other threads.
     */
    private static volatile CastMember[] emptyArrayCache;
    /**
     * Bit 1 marks name and bit 2 marks character as set. Assigning those public fields directly
     * does not set the bits, so such values are not written.
     */
    public int bitField;
    public String name;
    public String character;
    public Photo photo;
    public ClientAction action;

    public CastMember() {
        clear();
    }

    public static CastMember[] emptyArray() {
        if (emptyArrayCache == null) {
            // The lock is shared across the nano library, and the second null check stops two
            // threads that both saw null from each creating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CastMember[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CastMember clear() {
        this.bitField = 0;
        // Strings reset to empty rather than null, so reading name or character after clear gives
        // an empty string.
        this.name = "";
        this.character = "";
        this.photo = null;
        this.action = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeString(1, this.name);
        }
        if ((this.bitField & 2) != 0) {
            output.writeString(2, this.character);
        }
        if (this.photo != null) {
            output.writeMessage(3, this.photo);
        }
        if (this.action != null) {
            output.writeMessage(4, this.action);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.character);
        }
        if (this.photo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.photo);
        }
        if (this.action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.action);
        }
        return size;
    }

    @Override
    public final CastMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number times eight plus the wire type, so 10, 18, 26 and 34
                // are fields 1 to 4, each length-delimited. Example: 26 = 3 × 8 + 2.
                case 10:
                    this.name = input.readString();
                    this.bitField |= 1;
                    break;
                case 18:
                    this.character = input.readString();
                    this.bitField |= 2;
                    break;
                case 26:
                    if (this.photo == null) {
                        this.photo = new Photo();
                    }
                    input.readMessage(this.photo);
                    break;
                case 34:
                    if (this.action == null) {
                        this.action = new ClientAction();
                    }
                    input.readMessage(this.action);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
