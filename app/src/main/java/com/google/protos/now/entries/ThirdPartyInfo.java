/*
 * Holds a third-party card's title, description and learn-more link as a nano protobuf message and
 * converts it to and from wire bytes. Here null, not a bit or emptiness, marks a field absent:
 * clear nulls all three fields, and the write paths emit any field that is non-null, so an empty
 * string is still written. mergeFrom sets fields as their tags arrive and keeps unknown fields for
 * writing back. emptyArray hands out one shared zero-length array for use as a default.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The welcome text of a third-party card: its title, description and the page that tells more. */
public final class ThirdPartyInfo extends ExtendableMessageNano<ThirdPartyInfo> {
    /**
     * Created at most once, by double-checked locking. The volatile field makes the finished array
     * visible to threads that skip the lock.
     */
    private static volatile ThirdPartyInfo[] emptyArrayCache;
    public String title;
    public String description;
    public String learnMoreUrl;

    public ThirdPartyInfo() {
        clear();
    }

    public static ThirdPartyInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ThirdPartyInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Uses nulls rather than empty strings, so a new or cleared instance writes no known fields.
     * Code that reads these fields must allow for null.
     */
    public final ThirdPartyInfo clear() {
        title = null;
        description = null;
        learnMoreUrl = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (title != null) {
            output.writeString(1, title);
        }
        if (description != null) {
            output.writeString(2, description);
        }
        if (learnMoreUrl != null) {
            output.writeString(3, learnMoreUrl);
        }
        super.writeTo(output);
    }

    /**
     * Adds each non-null string's tag, length prefix and UTF-8 bytes to the unknown-field size
     * from super. The tests must match writeTo's, so that nested length prefixes come out right.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (title != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (description != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        if (learnMoreUrl != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, learnMoreUrl);
        }
        return size;
    }

    @Override
    public ThirdPartyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2. Reading one makes
                // that field non-null, even when its string is empty.
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    description = input.readString();
                    break;
                }
                case 26: {
                    learnMoreUrl = input.readString();
                    break;
                }
                default:
                    // Keeps the unknown field for writing back. A false return at an end-group tag
                    // stops the loop.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ThirdPartyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ThirdPartyInfo(), data);
    }
}
