/*
 * Serializes and parses an assist request's context as a nano protocol buffer message with three
 * length-delimited fields: the layer (1), any number of app context entries (2) and the assist
 * data (3). writeTo and computeSerializedSize walk the fields in the same order under the same
 * null checks, so the size the base class caches matches the bytes written. mergeFrom reads tags
 * until the input ends and merges each field into what the object already holds. Unknown fields
 * are skipped and not kept, so a round trip loses them.
 */
package com.google.assist.proto.request;

import com.google.android.apps.gsa.assist.proto.LayerContext;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The context of an assist request: the assist layer shown and the recent contexts of apps.
 */
public final class AssistContext extends MessageNano {
    public LayerContext layer = null;
    public AppContextEntry[] appContexts = new AppContextEntry[0];
    /** The screen's assist data (field 3), when the request carries it. */
    public com.google.android.apps.gsa.assist.proto.AssistData assistData = null;

    /**
     * A cachedSize of -1 marks the serialized size as not yet computed, so the first
     * getSerializedSize call runs computeSerializedSize.
     */
    public AssistContext() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.layer != null) {
            output.writeMessage(1, this.layer);
        }
        // Null elements are skipped rather than written, and each non-null entry goes out as its
        // own field-2 record in array order.
        if (this.appContexts != null && this.appContexts.length > 0) {
            for (AppContextEntry element : this.appContexts) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.assistData != null) {
            output.writeMessage(3, this.assistData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each clause here must match the one in writeTo. A field counted but not written, or
        // written but not counted, makes the cached size disagree with the bytes.
        int size = super.computeSerializedSize();
        if (this.layer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.layer);
        }
        if (this.appContexts != null && this.appContexts.length > 0) {
            for (AppContextEntry element : this.appContexts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.assistData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.assistData);
        }
        return size;
    }

    @Override
    public AssistContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type. So 10 is field
            // 1 with type 2 (length-delimited), 18 is field 2 and 26 is field 3, while 0 means the
            // input ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated layer record merges into the existing message instead of
                    // replacing it.
                    if (this.layer == null) {
                        this.layer = new LayerContext();
                    }
                    input.readMessage(this.layer);
                    break;
                }
                case 26: {
                    if (this.assistData == null) {
                        this.assistData = new com.google.android.apps.gsa.assist.proto.AssistData();
                    }
                    input.readMessage(this.assistData);
                    break;
                }
                case 18: {
                    // Counts how many field-2 records follow back to back, starting with this one,
                    // so the array grows once per run instead of once per entry. Entries already
                    // held stay in front.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int length = this.appContexts == null ? 0 : this.appContexts.length;
                    AppContextEntry[] grown = new AppContextEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.appContexts, 0, grown, 0, length);
                    }
                    // Each entry but the last is followed by readTag to consume the next,
                    // identical tag. The last entry is read without it, so the outer loop sees the
                    // tag that follows the run. For example, 2 stored entries and a run of 3 give
                    // an array of 5: the loop fills indices 2 and 3, and index 4 is read after it.
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new AppContextEntry();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new AppContextEntry();
                    input.readMessage(grown[length]);
                    this.appContexts = grown;
                    break;
                }
                default:
                    // skipField returns false on an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
