/*
 * Holds one subtitle string and converts it to and from the protocol buffer wire format; an empty
 * subtitle is left off the wire and reads back as "". It extends MessageNano directly, so
 * mergeFrom skips unknown fields instead of keeping them, and writing the message again emits only
 * the subtitle.
 */
package com.google.proto.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What a card action adds to the screen it opens: a subtitle under the screen's title. */
public final class ActionExtras extends MessageNano {
    /**
     * Must stay non-null, since writeTo and computeSerializedSize call isEmpty on it.
     */
    public String subtitle = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!subtitle.isEmpty()) {
            output.writeString(1, subtitle);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return subtitle.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(1, subtitle);
    }

    @Override
    public ActionExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                subtitle = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
