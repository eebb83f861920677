package com.google.protos.sidekick.model;

import com.google.proto.now.messages.LogDetails;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

import java.io.IOException;

/**
 * One action that the user took on a card, as it is logged and sent to the server: the entry,
 * the action, when it happened, and where and how long the card was shown.
 */
public final class ExecutedAction extends ExtendableMessageNano<ExecutedAction> {
    private static volatile ExecutedAction[] emptyArrayCache;
    public Entry entry;
    public ActionInfo info;
    public long timestampSeconds;
    /** Whether the action has been sent to the server. */
    public boolean sent;
    /** Whether the action was handled when it was logged. */
    public boolean handled;
    public int position;
    public boolean visible;
    public long durationMs;
    public LogDetails targetElement;

    public ExecutedAction() {
        clear();
    }

    public static ExecutedAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ExecutedAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ExecutedAction clear() {
        entry = null;
        info = null;
        timestampSeconds = 0L;
        sent = false;
        handled = false;
        position = 0;
        visible = false;
        durationMs = 0L;
        targetElement = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public ExecutedAction setSent(boolean value) {
        sent = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entry != null) {
            output.writeMessage(1, entry);
        }
        if (info != null) {
            output.writeMessage(2, info);
        }
        if (timestampSeconds != 0L) {
            output.l(3, timestampSeconds);
        }
        if (sent) {
            output.writeBool(4, sent);
        }
        if (handled) {
            output.writeBool(5, handled);
        }
        if (position != 0) {
            output.writeInt32(6, position);
        }
        if (visible) {
            output.writeBool(7, visible);
        }
        if (durationMs != 0L) {
            output.l(8, durationMs);
        }
        if (targetElement != null) {
            output.writeMessage(9, targetElement);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
        }
        if (info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }
        if (timestampSeconds != 0L) {
            size += CodedOutputByteBufferNano.o(3, timestampSeconds);
        }
        if (sent) {
            size += CodedOutputByteBufferNano.T(4, sent);
        }
        if (handled) {
            size += CodedOutputByteBufferNano.T(5, handled);
        }
        if (position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, position);
        }
        if (visible) {
            size += CodedOutputByteBufferNano.T(7, visible);
        }
        if (durationMs != 0L) {
            size += CodedOutputByteBufferNano.o(8, durationMs);
        }
        if (targetElement != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, targetElement);
        }
        return size;
    }

    @Override
    public ExecutedAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (entry == null) {
                        entry = new Entry();
                    }
                    input.readMessage(entry);
                    break;
                case 18:
                    if (info == null) {
                        info = new ActionInfo();
                    }
                    input.readMessage(info);
                    break;
                case 24:
                    timestampSeconds = input.aVI();
                    break;
                case 32:
                    sent = input.readBool();
                    break;
                case 40:
                    handled = input.readBool();
                    break;
                case 48:
                    position = input.aVH();
                    break;
                case 56:
                    visible = input.readBool();
                    break;
                case 64:
                    durationMs = input.aVI();
                    break;
                case 74:
                    if (targetElement == null) {
                        targetElement = new LogDetails();
                    }
                    input.readMessage(targetElement);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ExecutedAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExecutedAction(), data);
    }
}
