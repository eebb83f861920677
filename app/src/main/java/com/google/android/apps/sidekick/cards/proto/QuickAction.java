/*
 * Holds a quick action's icon, content description and ClientAction as a protobuf nano message.
 * The two nested messages are written only when non-null. contentDescription is written only when
 * its presence bit is set, and mergeFrom sets that bit when it reads field 2. mergeFrom creates
 * each nested message the first time it appears and merges later occurrences into it.
 */
package com.google.android.apps.sidekick.cards.proto;

import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.cards.Icon;

import java.io.IOException;

/**
 * The quick action of a card module: the icon it shows, its content description (presence bit 1)
 * and the action that a click on it runs.
 */
public final class QuickAction extends ExtendableMessageNano<QuickAction> {
    /**
     * Bit 1 marks contentDescription as present; no other bit is used.
     */
    public int bitField0;
    public Icon icon;
    public String contentDescription;
    public ClientAction action;

    public QuickAction() {
        clear();
    }

    public final QuickAction clear() {
        this.bitField0 = 0;
        this.icon = null;
        // Empty by default; while bit 1 is clear, this value is not written.
        this.contentDescription = "";
        this.action = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasContentDescription() {
        // True once field 2 has been read, even if the string read was empty.
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.icon != null) {
            output.writeMessage(1, this.icon);
        }
        if ((this.bitField0 & 1) != 0) {
            // An empty description with bit 1 set is still written, as a tag followed by a zero
            // length.
            output.writeString(2, this.contentDescription);
        }
        if (this.action != null) {
            output.writeMessage(3, this.action);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Mirrors writeTo condition by condition, so the cached size matches the bytes written.
        int size = super.computeSerializedSize();
        if (this.icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.icon);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.contentDescription);
        }
        if (this.action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.action);
        }
        return size;
    }

    @Override
    public final QuickAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10, 18 and 26 are fields 1, 2 and 3, all with wire type 2 (length-delimited).
                case 10:
                    if (this.icon == null) {
                        this.icon = new Icon();
                    }
                    input.readMessage(this.icon);
                    break;
                case 18:
                    this.contentDescription = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 26:
                    // An existing action is kept, so a second field-3 entry is merged into it
                    // field by field rather than replacing it.
                    if (this.action == null) {
                        this.action = new ClientAction();
                    }
                    input.readMessage(this.action);
                    break;
                default:
                    // Unknown tags are stored for re-serialization; a false return ends this
                    // message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QuickAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QuickAction(), data);
    }
}
