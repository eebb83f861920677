/*
 * Describes an action that opens a URL as a nano protobuf message and converts it to and from the
 * wire form. Each of its five fields has a presence bit in presenceBits. The bit is set by the
 * field's setter or by mergeFrom, tested by its has method, and checked by writeTo and
 * computeSerializedSize. Those two must stay in step, because the computed size is the length
 * prefix when the message is nested. The string setters reject null with NullPointerException, and
 * hasContent looks at the URL's value rather than its bit.
 */
package com.google.android.apps.sidekick.protos.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An action that opens a URL: its type, the URL, a label, the package to open it in, and whether only a browser may open it. */
public final class OpenUrlAction extends ExtendableMessageNano<OpenUrlAction> {
    /**
     * Shared zero-length array created lazily by emptyArray.
     */
    private static volatile OpenUrlAction[] emptyArrayCache;
    /** Presence bits: 1 type, 2 url, 4 label, 8 packageName, 16 forceBrowser. */
    public int presenceBits;
    /**
     * 0 is both the cleared value and a value that can be set; hasType tells them apart.
     */
    public int type;
    public String url;
    public String label;
    public String packageName;
    /**
     * Written as field 5 whenever bit 16 is set, including when it is false.
     */
    public boolean forceBrowser;

    public OpenUrlAction() {
        clear();
    }

    public static OpenUrlAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OpenUrlAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its default, clears all five presence bits, drops kept unknown fields
     * and sets cachedSize to -1 so the size is recomputed.
     */
    public final OpenUrlAction clear() {
        presenceBits = 0;
        type = 0;
        url = "";
        label = "";
        packageName = "";
        forceBrowser = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasType() {
        return (presenceBits & 1) != 0;
    }

    public final OpenUrlAction setType(int value) {
        type = value;
        presenceBits |= 1;
        return this;
    }

    public final boolean hasUrl() {
        return (presenceBits & 2) != 0;
    }

    /** Whether there is a URL to open. */
    public final boolean hasContent() {
        // Looks at the value, not bit 2. A URL set to an empty string gives hasUrl true but
        // hasContent false, and a cleared message gives false for both.
        return url != null && !url.isEmpty();
    }

    public final OpenUrlAction setUrl(String value) {
        // Rejects null before touching any state, so a failed call leaves url and bit 2 unchanged;
        // the other string setters check the same way.
        if (value == null) {
            throw new NullPointerException();
        }
        url = value;
        presenceBits |= 2;
        return this;
    }

    public final boolean hasLabel() {
        return (presenceBits & 4) != 0;
    }

    public final OpenUrlAction setLabel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        label = value;
        presenceBits |= 4;
        return this;
    }

    public final boolean hasPackageName() {
        return (presenceBits & 8) != 0;
    }

    public final OpenUrlAction setPackageName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        packageName = value;
        presenceBits |= 8;
        return this;
    }

    public final boolean hasForceBrowser() {
        return (presenceBits & 16) != 0;
    }

    /**
     * Sets bit 16 for false too, so an explicit false is still written as field 5.
     */
    public final OpenUrlAction setForceBrowser(boolean value) {
        forceBrowser = value;
        presenceBits |= 16;
        return this;
    }

    /**
     * Writes fields 1 to 5 in number order, each only when its bit is set, then lets super.writeTo
     * append the kept unknown fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, type);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(2, url);
        }
        if ((presenceBits & 4) != 0) {
            output.writeString(3, label);
        }
        if ((presenceBits & 8) != 0) {
            output.writeString(4, packageName);
        }
        if ((presenceBits & 16) != 0) {
            output.writeBool(5, forceBrowser);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds tag plus value size for each set bit. For example, type 1 with bit 1 set costs 2
        // bytes, and url "ab" with bit 2 set costs 4: one tag byte, one length byte and two UTF-8
        // bytes.
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, url);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, label);
        }
        if ((presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, packageName);
        }
        if ((presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, forceBrowser);
        }
        return size;
    }

    @Override
    public OpenUrlAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are field number << 3 | wire type. 8 = (1 << 3) | 0 is the varint type, 18, 26
            // and 34 are the strings of fields 2 to 4, and 40 is the bool of field 5. A repeated
            // tag overwrites the earlier value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    type = input.readInt32();
                    presenceBits |= 1;
                    break;
                }
                case 18: {
                    url = input.readString();
                    presenceBits |= 2;
                    break;
                }
                case 26: {
                    label = input.readString();
                    presenceBits |= 4;
                    break;
                }
                case 34: {
                    packageName = input.readString();
                    presenceBits |= 8;
                    break;
                }
                case 40: {
                    forceBrowser = input.readBool();
                    presenceBits |= 16;
                    break;
                }
                // Unknown tags are stored in unknownFieldData for writeTo; a false return marks an
                // end-group tag and ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new action; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static OpenUrlAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpenUrlAction(), data);
    }
}
