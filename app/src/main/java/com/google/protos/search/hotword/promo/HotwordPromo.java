/*
 * Holds the hotword promo's flags and detail text as a plain nano message and converts it to and
 * from wire bytes. Each field is written only when it differs from its default (false or empty),
 * so a default value reads back the same as an absent field. The constructor only marks the size
 * as uncached; detail starts as "" from its initializer. Unknown fields are skipped, not kept.
 */
package com.google.protos.search.hotword.promo;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The hotword promo that a suggest response may carry: whether it is on, the text the searchbox
 * shows for it, and whether the hotword detector is to refresh.
 */
public final class HotwordPromo extends MessageNano {
    public boolean enabled;          // field 1
    public String detail = "";       // field 2
    public boolean refreshHotword;   // field 3

    public HotwordPromo() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) {
            output.writeBool(1, true);
        }
        // Null and empty detail are both left out. The same test in computeSerializedSize keeps
        // the size in step with the bytes written.
        if (this.detail != null && !this.detail.isEmpty()) {
            output.writeString(2, this.detail);
        }
        if (this.refreshHotword) {
            output.writeBool(3, true);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) {
            // A true bool is one varint byte, so its size is the tag size plus 1. Field 3 below is
            // sized the same way.
            size += CodedOutputByteBufferNano.computeTagSize(1) + 1;
        }
        if (this.detail != null && !this.detail.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.detail);
        }
        if (this.refreshHotword) {
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        return size;
    }

    @Override
    public HotwordPromo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.enabled = input.readBool();
                    break;
                case 18:
                    this.detail = input.readString();
                    break;
                case 24:
                    this.refreshHotword = input.readBool();
                    break;
                default:
                    // skipField throws away the unknown field. It returns false at an end-group
                    // tag, which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
