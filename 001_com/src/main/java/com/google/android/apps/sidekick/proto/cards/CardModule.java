package com.google.android.apps.sidekick.proto.cards;

import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protos.sidekick.entries.Entry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * One module of a quick panel card: its entry, colours, click action, gutter and layout marks.
 */
public final class CardModule extends ExtendableMessageNano<CardModule> {
    private static volatile CardModule[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int presenceBits;
    public int moduleId;
    public Entry entry;
    public boolean swipeable;
    public boolean suppressDivider;
    public String contentDescription;
    public int backgroundColor;
    public int secondaryColor;
    public boolean useStatusColor;
    public boolean darkenBackground;
    public ClientAction clickAction;
    public SmallContent smallContent;
    public int cornerStyle;
    public int gutterMode;

    public CardModule() {
        clear();
    }

    public static CardModule[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardModule[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardModule clear() {
        this.presenceBits = 0;
        this.moduleId = 0;
        this.entry = null;
        this.swipeable = false;
        this.suppressDivider = false;
        this.contentDescription = "";
        this.backgroundColor = 0;
        this.secondaryColor = 0;
        this.useStatusColor = false;
        this.darkenBackground = false;
        this.clickAction = null;
        this.smallContent = null;
        this.cornerStyle = 0;
        this.gutterMode = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasContentDescription() {
        return (this.presenceBits & 1) != 0;
    }

    public final boolean hasBackgroundColor() {
        return (this.presenceBits & 2) != 0;
    }

    public final boolean hasSecondaryColor() {
        return (this.presenceBits & 4) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.moduleId != 0) {
            output.writeInt32(1, this.moduleId);
        }
        if (this.entry != null) {
            output.writeMessage(2, this.entry);
        }
        if (this.swipeable) {
            output.writeBool(3, this.swipeable);
        }
        if (this.suppressDivider) {
            output.writeBool(4, this.suppressDivider);
        }
        if ((this.presenceBits & 1) != 0) {
            output.writeString(5, this.contentDescription);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(6, this.backgroundColor);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(7, this.secondaryColor);
        }
        if (this.useStatusColor) {
            output.writeBool(8, this.useStatusColor);
        }
        if (this.darkenBackground) {
            output.writeBool(9, this.darkenBackground);
        }
        if (this.clickAction != null) {
            output.writeMessage(10, this.clickAction);
        }
        if (this.smallContent != null) {
            output.writeMessage(11, this.smallContent);
        }
        if (this.cornerStyle != 0) {
            output.writeInt32(12, this.cornerStyle);
        }
        if (this.gutterMode != 0) {
            output.writeInt32(13, this.gutterMode);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.moduleId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.moduleId);
        }
        if (this.entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.entry);
        }
        if (this.swipeable) {
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        if (this.suppressDivider) {
            size += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.contentDescription);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.backgroundColor);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.secondaryColor);
        }
        if (this.useStatusColor) {
            size += CodedOutputByteBufferNano.computeTagSize(8) + 1;
        }
        if (this.darkenBackground) {
            size += CodedOutputByteBufferNano.computeTagSize(9) + 1;
        }
        if (this.clickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.clickAction);
        }
        if (this.smallContent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.smallContent);
        }
        if (this.cornerStyle != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.cornerStyle);
        }
        if (this.gutterMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.gutterMode);
        }
        return size;
    }

    @Override
    public final CardModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.moduleId = input.readInt32();
                    break;
                case 18:
                    if (this.entry == null) {
                        this.entry = new Entry();
                    }
                    input.readMessage(this.entry);
                    break;
                case 24:
                    this.swipeable = input.readBool();
                    break;
                case 32:
                    this.suppressDivider = input.readBool();
                    break;
                case 42:
                    this.contentDescription = input.readString();
                    this.presenceBits |= 1;
                    break;
                case 48:
                    this.backgroundColor = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 56:
                    this.secondaryColor = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 64:
                    this.useStatusColor = input.readBool();
                    break;
                case 72:
                    this.darkenBackground = input.readBool();
                    break;
                case 82:
                    if (this.clickAction == null) {
                        this.clickAction = new ClientAction();
                    }
                    input.readMessage(this.clickAction);
                    break;
                case 90:
                    if (this.smallContent == null) {
                        this.smallContent = new SmallContent();
                    }
                    input.readMessage(this.smallContent);
                    break;
                case 96:
                    this.cornerStyle = input.readInt32();
                    break;
                case 104:
                    this.gutterMode = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CardModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardModule(), data);
    }
}
