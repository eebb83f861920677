package com.google.now.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The root components of an Entry, attached to it as an extension. The work profile sets it empty
 * on each entry it hands on, which replaces whatever the entry carried there.
 */
public final class RootComponents2 extends MessageNano {
    /** Field 1001 of Entry, a message. */
    public static final com.google.protobuf.nano.Extension<Entry, RootComponents2> extension =
            com.google.protobuf.nano.Extension.createMessageTyped(11, RootComponents2.class, 8010L);

    public RootComponents2() {
        cachedSize = -1;
    }

    @Override
    public RootComponents2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
