/*
 * Holds three optional strings, title, description and learnMoreUrl, as protocol buffer fields 1
 * to 3, with presence tracked in presenceMask bits 1, 2 and 4. Each setter rejects null, stores
 * the value and sets its bit; writeTo and computeSerializedSize emit a field only when its bit is
 * set, in field order. mergeFrom sets the same bits as tags 10, 18 and 26 arrive. Unrecognised
 * tags are kept by the base class and written after the known fields.
 */
package com.google.android.apps.sidekick.modular.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The welcome module (type 60) of a third-party card. */
public final class ThirdPartyWelcomeData extends ExtendableMessageNano<ThirdPartyWelcomeData> {
    private static volatile ThirdPartyWelcomeData[] emptyArrayCache;
    /** Presence bits: 1 title, 2 description, 4 learnMoreUrl. */
    public int presenceMask;
    public String title;
    public String description;
    public String learnMoreUrl;

    public ThirdPartyWelcomeData() {
        clear();
    }

    /**
     * The volatile read skips the lock once the array exists, and the second null check inside the
     * lock keeps two racing threads from each assigning their own array.
     */
    public static ThirdPartyWelcomeData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ThirdPartyWelcomeData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ThirdPartyWelcomeData clear() {
        // Zeroing the mask makes every has method return false, so a cleared message writes none
        // of the three strings.
        presenceMask = 0;
        title = "";
        description = "";
        learnMoreUrl = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (presenceMask & 1) != 0;
    }

    public final ThirdPartyWelcomeData setTitle(String value) {
        // The null check comes before any assignment, so a rejected call leaves both the value and
        // its bit unchanged; the other two setters follow the same rule.
        if (value == null) {
            throw new NullPointerException();
        }
        title = value;
        presenceMask |= 1;
        return this;
    }

    public final boolean hasDescription() {
        return (presenceMask & 2) != 0;
    }

    public final ThirdPartyWelcomeData setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        description = value;
        presenceMask |= 2;
        return this;
    }

    public final boolean hasLearnMoreUrl() {
        return (presenceMask & 4) != 0;
    }

    public final ThirdPartyWelcomeData setLearnMoreUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        learnMoreUrl = value;
        presenceMask |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceMask & 1) != 0) {
            output.writeString(1, title);
        }
        if ((presenceMask & 2) != 0) {
            output.writeString(2, description);
        }
        // The third field is marked by bit 4, not 3: each field owns one power of two in
        // presenceMask.
        if ((presenceMask & 4) != 0) {
            output.writeString(3, learnMoreUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, with only title "Hi" set the size is 4 bytes (tag, length and two
        // characters), plus whatever unknown fields the base counts.
        if ((presenceMask & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if ((presenceMask & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        if ((presenceMask & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, learnMoreUrl);
        }
        return size;
    }

    @Override
    public ThirdPartyWelcomeData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    title = input.readString();
                    presenceMask |= 1;
                    break;
                }
                // 18 is field 2 with wire type 2 (2 × 8 + 2); a repeated occurrence overwrites the
                // earlier value.
                case 18: {
                    description = input.readString();
                    presenceMask |= 2;
                    break;
                }
                case 26: {
                    learnMoreUrl = input.readString();
                    presenceMask |= 4;
                    break;
                }
                default:
                    // Unknown tags are kept for super.writeTo; a false result, from an end-group
                    // tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ThirdPartyWelcomeData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ThirdPartyWelcomeData(), data);
    }
}
