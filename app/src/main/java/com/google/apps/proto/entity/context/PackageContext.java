/*
 * A protobuf-nano message with two repeated PackageEntry fields, apps as field 1 and mediaApps as
 * field 2. writeTo emits every field-1 entry before any field-2 entry, each group in array order,
 * and leaves out null slots. computeSerializedSize adds up the same entries, so the two agree.
 * mergeFrom appends to whichever array a tag belongs to. It creates a new entry for each incoming
 * message and lets PackageEntry.mergeFrom fill it.
 */
package com.google.apps.proto.entity.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The apps in the foreground and the apps playing media.
 */
public final class PackageContext extends MessageNano {
    /**
     * Both arrays start empty rather than null. Each method still checks for null before using
     * them.
     */
    public PackageEntry[] apps = new PackageEntry[0];
    public PackageEntry[] mediaApps = new PackageEntry[0];

    public PackageContext() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.apps != null && this.apps.length > 0) {
            for (PackageEntry element : this.apps) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // Fields go out in number order, apps first and then media apps.
        if (this.mediaApps != null && this.mediaApps.length > 0) {
            for (PackageEntry element : this.mediaApps) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.apps != null && this.apps.length > 0) {
            for (PackageEntry element : this.apps) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.mediaApps != null && this.mediaApps.length > 0) {
            for (PackageEntry element : this.mediaApps) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public PackageContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. The run of consecutive tag-10 entries is
                // counted first so the array grows only once. For example, with 1 app held and 2
                // incoming, grown has 3 slots. The loop parses slot 1 and reads the tag before
                // slot 2. Slot 2 is parsed last without readTag, so the outer loop sees the next
                // tag.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.apps == null ? 0 : this.apps.length;
                    PackageEntry[] grown = new PackageEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.apps, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new PackageEntry();
                        // readMessage reads the length prefix and parses only that many bytes into
                        // the new entry.
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new PackageEntry();
                    input.readMessage(grown[length]);
                    this.apps = grown;
                    break;
                }
                // Tag 18 is field 2, length-delimited, and is handled the same way for mediaApps.
                case 18: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int length = this.mediaApps == null ? 0 : this.mediaApps.length;
                    PackageEntry[] grown = new PackageEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.mediaApps, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new PackageEntry();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new PackageEntry();
                    input.readMessage(grown[length]);
                    this.mediaApps = grown;
                    break;
                }
                default:
                    // Unknown fields are skipped and not kept, so they are lost if the message is
                    // written again.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
