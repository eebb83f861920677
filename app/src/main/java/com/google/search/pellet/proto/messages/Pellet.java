package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One pellet of a streamed search response: the query that it answers, how many pellets the response has, and what it carries, as extensions (the results page data, an action, an error, the session, extras, metadata or a marker). */
public final class Pellet extends ExtendableMessageNano<Pellet> {
    private static volatile Pellet[] _emptyArray;

    public static Pellet[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Pellet[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The extension of the pellet, or null when it carries none. */
    public final <T> T get(com.google.protobuf.nano.Extension<Pellet, T> extension) {
        return getExtension(extension);
    }

    /** The id of the query that the pellet answers. */
    public String queryId;
    /** How many pellets the response has, when known. */
    public int count;
    /** The action of the pellet is logged when it arrives. */
    public boolean logEvent;

    public Pellet() {
        clear();
    }

    public Pellet clear() {
        queryId = "";
        count = 0;
        logEvent = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!queryId.isEmpty()) {
            output.writeString(1, queryId);
        }
        if (count != 0) {
            output.writeInt32(2, count);
        }
        if (logEvent) {
            output.writeBool(3, logEvent);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!queryId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, queryId);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, count);
        }
        if (logEvent) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, logEvent);
        }
        return size;
    }

    @Override
    public Pellet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.queryId = input.readString();
                    break;
                }
                case 16: {
                    this.count = input.readInt32();
                    break;
                }
                case 24: {
                    this.logEvent = input.readBool();
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
