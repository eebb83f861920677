/*
 * Stores a card as a list of CardModule messages in field 1, plus three flag fields tracked by
 * presence bits, and converts it to and from the protobuf wire format. writeTo and
 * computeSerializedSize skip null slots in modules and send each flag only while its bit is set,
 * so a flag set to false through its setter is still sent. mergeFrom appends modules to any
 * already held rather than replacing them, and reads a run of consecutive module records in one
 * pass.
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

/** A card built from modules, shown top to bottom; a client-generated card is made on the device, not by the server. */
public final class ModularCard extends ExtendableMessageNano<ModularCard> {
    private static volatile ModularCard[] emptyArrayCache;
    /** Presence bits: 1 clientGenerated, 2 showDividers, 4 grouped. */
    public int presenceBits;
    /**
     * Holds the shared empty array after clear; null entries are allowed and are skipped when the
     * card is written or sized.
     */
    public CardModule[] modules;
    public boolean clientGenerated;
    /** Whether dividers separate the card's modules. */
    public boolean showDividers;
    /** Whether the card's modules are drawn as one group. */
    public boolean grouped;

    public ModularCard() {
        clear();
    }

    public static ModularCard[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ModularCard[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets modules to the shared empty array rather than allocating a new one, and clears all
     * three presence bits.
     */
    public final ModularCard clear() {
        presenceBits = 0;
        modules = CardModule.emptyArray();
        clientGenerated = false;
        showDividers = false;
        grouped = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasClientGenerated() {
        return (presenceBits & 1) != 0;
    }

    /**
     * Sets the bit as well as the value, so false is still sent explicitly and hasClientGenerated
     * becomes true.
     */
    public final ModularCard setClientGenerated(boolean value) {
        clientGenerated = value;
        presenceBits |= 1;
        return this;
    }

    public final ModularCard setShowDividers(boolean value) {
        showDividers = value;
        presenceBits |= 2;
        return this;
    }

    public final ModularCard setGrouped(boolean value) {
        grouped = value;
        presenceBits |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each module is written as its own field-1 record, so the array order is the wire order,
        // and a later read restores the same order.
        if (modules != null && modules.length > 0) {
            for (CardModule element : modules) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if ((presenceBits & 1) != 0) {
            output.writeBool(2, clientGenerated);
        }
        if ((presenceBits & 2) != 0) {
            output.writeBool(3, showDividers);
        }
        if ((presenceBits & 4) != 0) {
            output.writeBool(4, grouped);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (modules != null && modules.length > 0) {
            for (CardModule element : modules) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((presenceBits & 1) != 0) {
            // computeBoolSize is the tag plus one byte, so each of fields 2 to 4 adds 2 bytes when
            // its bit is set.
            size += CodedOutputByteBufferNano.computeBoolSize(2, clientGenerated);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, showDividers);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, grouped);
        }
        return size;
    }

    @Override
    public ModularCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 records follow back to back, starting with the one
                    // whose tag was just read, so the array grows only once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New modules go after any existing ones. For example, with 2 modules held and
                    // a run of 3, newArray has 5 slots; the old 2 are copied and slots 2 to 4 are
                    // filled.
                    int i = modules == null ? 0 : modules.length;
                    CardModule[] newArray = new CardModule[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(modules, 0, newArray, 0, i);
                    }
                    // Each module except the last is followed by reading the next tag, which the
                    // count above has shown to be 10. The last module leaves the following tag for
                    // the outer loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CardModule();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CardModule();
                    input.readMessage(newArray[i]);
                    modules = newArray;
                    break;
                }
                case 16: {
                    // A repeated bool field overwrites the earlier value and keeps its bit set.
                    clientGenerated = input.readBool();
                    presenceBits |= 1;
                    break;
                }
                case 24:
                    showDividers = input.readBool();
                    presenceBits |= 2;
                    break;
                case 32:
                    grouped = input.readBool();
                    presenceBits |= 4;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new card; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static ModularCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModularCard(), data);
    }
}
