/*
 * Holds a query box's URL template, hint, input type and icon resource id as a protobuf nano
 * message. Only iconResourceId has a presence bit, so an icon id of 0 can still be sent.
 * urlTemplate is written when non-null, hint when non-empty, and inputType when non-zero.
 * mergeFrom reuses an existing urlTemplate, so repeated field-1 entries merge into one
 * FormattedText.
 */
package com.google.android.apps.sidekick.cards.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.FormattedText;

import java.io.IOException;

/**
 * The query box of a card module: the URL template that the typed query fills, the hint, the
 * input type (1 for numbers) and an optional icon (presence bit 2).
 */
public final class QueryBox extends ExtendableMessageNano<QueryBox> {
    /**
     * Only bit 2, for iconResourceId, is used; bit 1 is never set or tested in this class.
     */
    public int bitField0;
    public FormattedText urlTemplate;
    public String hint;
    public int inputType;
    public int iconResourceId;

    public QueryBox() {
        clear();
    }

    public final QueryBox clear() {
        this.bitField0 = 0;
        this.urlTemplate = null;
        // hint defaults to "" because writeTo and computeSerializedSize call isEmpty on it
        // directly.
        this.hint = "";
        this.inputType = 0;
        this.iconResourceId = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.urlTemplate != null) {
            output.writeMessage(1, this.urlTemplate);
        }
        if (!this.hint.isEmpty()) {
            output.writeString(2, this.hint);
        }
        if (this.inputType != 0) {
            output.writeInt32(3, this.inputType);
        }
        if ((this.bitField0 & 2) != 0) {
            // Written whenever bit 2 is set, even when the id is 0.
            output.writeInt32(4, this.iconResourceId);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo branch by branch, so the cached size matches the bytes written.
        if (this.urlTemplate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.urlTemplate);
        }
        if (!this.hint.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.hint);
        }
        if (this.inputType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.inputType);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.iconResourceId);
        }
        return size;
    }

    @Override
    public final QueryBox mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, length-delimited (1*8+2); 18 is field 2; 24 and 32 are fields 3
                // and 4 as varints.
                case 10:
                    if (this.urlTemplate == null) {
                        this.urlTemplate = new FormattedText();
                    }
                    input.readMessage(this.urlTemplate);
                    break;
                case 18:
                    this.hint = input.readString();
                    break;
                case 24:
                    // Reading a raw 32-bit varint decodes the same value that writeInt32 wrote for
                    // field 3.
                    this.inputType = input.readRawVarint32();
                    break;
                case 32:
                    this.iconResourceId = input.readRawVarint32();
                    // Setting bit 2 here is what makes a parsed icon id round-trip through
                    // writeTo, even when it is 0.
                    this.bitField0 |= 2;
                    break;
                default:
                    // Unknown tags are kept; a false return ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QueryBox parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryBox(), data);
    }
}
