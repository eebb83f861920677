/*
 * Converts one optional nested HotwordPromo (field 1) to and from the protocol buffer wire format.
 * writeTo and computeSerializedSize test the same null check, so the computed size matches the
 * bytes written.
 */
package com.google.protos.search.hotword.promo;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What a suggest response adds for the searchbox: the hotword promo, when it has one. */
public final class SuggestResponseExtension extends MessageNano {
    public HotwordPromo hotwordPromo;   // field 1

    public SuggestResponseExtension() {
        // A cachedSize of -1 marks the serialized size as not yet computed, so the next size query
        // runs computeSerializedSize.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.hotwordPromo != null) {
            output.writeMessage(1, this.hotwordPromo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.hotwordPromo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.hotwordPromo);
        }
        return size;
    }

    @Override
    public SuggestResponseExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type; a repeated occurrence
                // merges into the existing HotwordPromo instead of replacing it.
                case 10:
                    if (this.hotwordPromo == null) {
                        this.hotwordPromo = new HotwordPromo();
                    }
                    input.readMessage(this.hotwordPromo);
                    break;
                default:
                    // Unknown fields are skipped, not stored, so re-serializing drops them; a
                    // false from skipField ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
