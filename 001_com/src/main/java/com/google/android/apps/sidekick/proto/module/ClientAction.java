package com.google.android.apps.sidekick.proto.module;

import com.google.android.apps.sidekick.proto.cards.ActionState;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * An action that a click on a module runs on the client: its type and id, its gutter icon and the data of the action type.
 */
public final class ClientAction extends ExtendableMessageNano<ClientAction> {
    private static volatile ClientAction[] emptyArrayCache;
    public int type;
    public int actionId;
    public ActionState gutterIcon;
    public ExpandAction expandAction;

    public ClientAction() {
        clear();
    }

    public static ClientAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClientAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ClientAction clear() {
        this.type = 0;
        this.actionId = 0;
        this.gutterIcon = null;
        this.expandAction = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }


    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.actionId != 0) {
            output.writeInt32(2, this.actionId);
        }
        if (this.gutterIcon != null) {
            output.writeMessage(3, this.gutterIcon);
        }
        if (this.expandAction != null) {
            output.writeMessage(4, this.expandAction);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.actionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.actionId);
        }
        if (this.gutterIcon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.gutterIcon);
        }
        if (this.expandAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.expandAction);
        }
        return size;
    }

    @Override
    public final ClientAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readRawVarint32();
                    break;
                case 16:
                    this.actionId = input.readRawVarint32();
                    break;
                case 26:
                    if (this.gutterIcon == null) {
                        this.gutterIcon = new ActionState();
                    }
                    input.readMessage(this.gutterIcon);
                    break;
                case 34:
                    if (this.expandAction == null) {
                        this.expandAction = new ExpandAction();
                    }
                    input.readMessage(this.expandAction);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClientAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientAction(), data);
    }
}
