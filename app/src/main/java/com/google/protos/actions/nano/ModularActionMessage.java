/*
 * Holds one modular action as a nano protobuf message and converts it to and from the wire format.
 * It has nine fields, numbered 1 to 9 in declaration order: two repeated message lists
 * (userIntents, arguments), six singular messages and one int32, veUiType. The presence of
 * veUiType is tracked in bitField0, so an explicit 0 is still sent. writeTo and
 * computeSerializedSize walk the fields in the same order and under the same conditions, so the
 * reported size matches the bytes written. Tags the class does not know, extensions included, are
 * kept by the base class and emitted after the known fields. mergeFrom merges into whatever the
 * object already holds, so a fresh parse goes through parseFrom or follows clear().
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.actions.arguments.ActionHolder;

import java.io.IOException;

/**
 * A modular action as it travels: the readings of the request (userIntents) and which is selected,
 * the default one, its arguments and provider argument, how it is shown, its extra settings and
 * info, and its UI type for logging (veUiType).
 */
public final class ModularActionMessage extends ExtendableMessageNano<ModularActionMessage> {
    /**
     * Bit value 1 marks veUiType as set. setVeUiType and reading tag 48 set it, and only clear()
     * resets it.
     */
    private int bitField0;

    /**
     * Field 1. clear() leaves it as an empty array rather than null, and mergeFrom reads its
     * length when appending.
     */
    public ActionRequest[] userIntents;
    public ActionRequest defaultIntent;
    public ViewType viewType;
    public ActionHolder providerArgument;
    public ExtraSettings extraSettings;
    /**
     * Field 6. Its value means something only when hasVeUiType() is true, because 0 is both the
     * default and a value that can be sent.
     */
    public int veUiType;
    public ExtraInfo extraInfo;
    public SelectionSpec userIntentSelection;
    public ActionHolder[] arguments;

    public ModularActionMessage() {
        clear();
    }

    public boolean hasVeUiType() {
        return (bitField0 & 1) != 0;
    }

    /**
     * Sets the presence bit as well, so writeTo sends field 6 even for 0, and returns this for
     * chaining.
     */
    public ModularActionMessage setVeUiType(int value) {
        veUiType = value;
        bitField0 |= 1;
        return this;
    }

    /**
     * All defaults live here, and the constructor calls it. A cachedSize of -1 marks the
     * serialized size as not yet computed, and dropping unknownFieldData discards any extensions
     * kept from an earlier parse.
     */
    public ModularActionMessage clear() {
        bitField0 = 0;
        userIntents = new ActionRequest[0];
        defaultIntent = null;
        viewType = null;
        providerArgument = null;
        extraSettings = null;
        veUiType = 0;
        extraInfo = null;
        userIntentSelection = null;
        arguments = new ActionHolder[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the known fields in ascending field number, each message as tag, length and body.
     * Null array entries are skipped, so they are lost on a round trip, and super.writeTo appends
     * the kept unknown and extension data last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (userIntents != null) {
            for (ActionRequest element : userIntents) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (defaultIntent != null) {
            output.writeMessage(2, defaultIntent);
        }
        if (viewType != null) {
            output.writeMessage(3, viewType);
        }
        if (providerArgument != null) {
            output.writeMessage(4, providerArgument);
        }
        if (extraSettings != null) {
            output.writeMessage(5, extraSettings);
        }
        // This tests presence rather than nonzero, so setVeUiType(0) still emits field 6 as two
        // bytes: tag 48 and a varint 0.
        if ((bitField0 & 1) != 0) {
            output.writeInt32(6, veUiType);
        }
        if (extraInfo != null) {
            output.writeMessage(7, extraInfo);
        }
        if (userIntentSelection != null) {
            output.writeMessage(8, userIntentSelection);
        }
        if (arguments != null) {
            for (ActionHolder element : arguments) {
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * Each condition here mirrors one in writeTo. Changing one without the other makes the
     * reported size disagree with what is written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (userIntents != null) {
            for (ActionRequest element : userIntents) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (defaultIntent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, defaultIntent);
        }
        if (viewType != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, viewType);
        }
        if (providerArgument != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, providerArgument);
        }
        if (extraSettings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, extraSettings);
        }
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, veUiType);
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, extraInfo);
        }
        if (userIntentSelection != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, userIntentSelection);
        }
        if (arguments != null) {
            for (ActionHolder element : arguments) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left 3 bits, OR the wire type: 10 = 1<<3|2 (field 1,
     * length-delimited), 48 = 6<<3|0 (field 6, varint), 74 = 9<<3|2. Tag 0 means the input is
     * exhausted.
     */
    @Override
    public ModularActionMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each occurrence of field 1 appends one element by copying into an array one
                // longer, so three userIntents grow it through lengths 1, 2 and 3. The element is
                // parsed before the field is reassigned, so a read that throws leaves userIntents
                // as it was.
                case 10: {
                    ActionRequest[] grown = new ActionRequest[userIntents.length + 1];
                    System.arraycopy(userIntents, 0, grown, 0, userIntents.length);
                    grown[userIntents.length] = new ActionRequest();
                    input.readMessage(grown[userIntents.length]);
                    userIntents = grown;
                    break;
                }
                // A second occurrence of field 2 is merged into the existing instance rather than
                // replacing it, following protobuf merge rules for singular messages.
                case 18:
                    if (defaultIntent == null) {
                        defaultIntent = new ActionRequest();
                    }
                    input.readMessage(defaultIntent);
                    break;
                case 26:
                    if (viewType == null) {
                        viewType = new ViewType();
                    }
                    input.readMessage(viewType);
                    break;
                case 34:
                    if (providerArgument == null) {
                        providerArgument = new ActionHolder();
                    }
                    input.readMessage(providerArgument);
                    break;
                case 42:
                    if (extraSettings == null) {
                        extraSettings = new ExtraSettings();
                    }
                    input.readMessage(extraSettings);
                    break;
                // Sets the presence bit along with the value, so writeTo sends it back even when
                // it is 0.
                case 48:
                    veUiType = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 58:
                    if (extraInfo == null) {
                        extraInfo = new ExtraInfo();
                    }
                    input.readMessage(extraInfo);
                    break;
                case 66:
                    if (userIntentSelection == null) {
                        userIntentSelection = new SelectionSpec();
                    }
                    input.readMessage(userIntentSelection);
                    break;
                // Same append-by-copy as field 1, for field 9 (tag 74).
                case 74: {
                    ActionHolder[] grown = new ActionHolder[arguments.length + 1];
                    System.arraycopy(arguments, 0, grown, 0, arguments.length);
                    grown[arguments.length] = new ActionHolder();
                    input.readMessage(grown[arguments.length]);
                    arguments = grown;
                    break;
                }
                // Unrecognized tags, extensions included, go to storeUnknownField, which keeps
                // them for writeTo. It returns false on an end-group tag, which ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new message. Malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static ModularActionMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModularActionMessage(), data);
    }
}
