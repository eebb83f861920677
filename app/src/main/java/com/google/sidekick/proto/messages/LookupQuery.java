/*
 * Holds three optional string fields of a lookup and converts them to and from protobuf bytes.
 * Whether a field is written depends on its presence bit, not its value, so code that assigns a
 * field directly must also set the matching bit or writeTo skips it. computeSerializedSize must
 * count exactly what writeTo writes, because an enclosing message writes that length before these
 * bytes.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A lookup that a Now client asks the server for: a query text, the type of thing it names and
 * the scope to look in. Presence bits: 1 queryText, 2 queryType, 4 queryScope.
 */
public final class LookupQuery extends ExtendableMessageNano<LookupQuery> {
    /**
     * Only mergeFrom sets these bits here; there are no setters.
     */
    public int bitField;
    public String queryText;
    public String queryType;
    public String queryScope;

    public LookupQuery() {
        clear();
    }

    /**
     * Returns to the unset state; cachedSize -1 marks the serialized size as not yet computed, so
     * the next size query recomputes it.
     */
    public final LookupQuery clear() {
        this.bitField = 0;
        this.queryText = "";
        this.queryType = "";
        this.queryScope = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string whose bit is set is still written, as a tag and a zero length.
        if ((this.bitField & 1) != 0) {
            output.writeString(1, this.queryText);
        }
        if ((this.bitField & 2) != 0) {
            output.writeString(2, this.queryType);
        }
        if ((this.bitField & 4) != 0) {
            output.writeString(3, this.queryScope);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            // Example: queryText "abc" costs one tag byte, one length byte and three data bytes,
            // so 5.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.queryText);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.queryType);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.queryScope);
        }
        return size;
    }

    @Override
    public LookupQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop. Tags are the field number
            // times 8 plus wire type 2 for strings, giving 10, 18 and 26 for fields 1 to 3.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.queryText = input.readString();
                    this.bitField |= 1;
                    break;
                case 18:
                    this.queryType = input.readString();
                    this.bitField |= 2;
                    break;
                case 26:
                    this.queryScope = input.readString();
                    this.bitField |= 4;
                    break;
                default:
                    // Unrecognised fields are kept so super.writeTo can write them back;
                    // storeUnknownField returns false on an end-group tag, which ends this
                    // message's parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses the whole array into a new instance; malformed input throws.
     */
    public static LookupQuery parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LookupQuery(), data);
    }
}
