/*
 * Holds a repeated list of entry notifications plus two optional messages and converts them to and
 * from the protobuf wire format. The two strings are tracked by presenceBits and written only
 * after their setter or mergeFrom has flagged them. The notifications are written in array order
 * with null slots skipped. mergeFrom appends each run of field 1 notifications to the existing
 * array, so parsing into a used instance adds to them rather than replacing them.
 */
package com.google.android.apps.sidekick.proto.module;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An action that adds or dismisses an alarm notification of the entry: the notifications and the messages shown on adding and on dismissing. */
public final class AlarmAction extends ExtendableMessageNano<AlarmAction> {
    /**
     * Shared zero-length array handed out by emptyArray, created once under the library's
     * lazy-init lock.
     */
    private static volatile AlarmAction[] emptyArrayCache;
    /** Presence bits: 1 addMessage, 2 dismissMessage. */
    public int presenceBits;
    public com.google.sidekick.proto.nano.EntryNotification[] notifications;
    public String addMessage;
    public String dismissMessage;

    public AlarmAction() {
        clear();
    }

    public static AlarmAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AlarmAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final AlarmAction clear() {
        presenceBits = 0;
        // Starts from the shared empty array, though writeTo, computeSerializedSize and mergeFrom
        // also accept a null array.
        notifications = com.google.sidekick.proto.nano.EntryNotification.emptyArray();
        addMessage = "";
        dismissMessage = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasAddMessage() {
        return (presenceBits & 1) != 0;
    }

    /**
     * Null is rejected so a flagged message is always a string; an empty string is accepted and
     * then written, unlike a message that was never set.
     */
    public final AlarmAction setAddMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        addMessage = value;
        presenceBits |= 1;
        return this;
    }

    public final boolean hasDismissMessage() {
        return (presenceBits & 2) != 0;
    }

    public final AlarmAction setDismissMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        dismissMessage = value;
        presenceBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Together, the null check and the length check make a null or empty array write nothing.
        if (notifications != null && notifications.length > 0) {
            for (com.google.sidekick.proto.nano.EntryNotification element : notifications) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if ((presenceBits & 1) != 0) {
            output.writeString(2, addMessage);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(3, dismissMessage);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must follow the same conditions as writeTo, or the cached size will not match the bytes
        // written.
        if (notifications != null && notifications.length > 0) {
            for (com.google.sidekick.proto.nano.EntryNotification element : notifications) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, addMessage);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, dismissMessage);
        }
        return size;
    }

    @Override
    public AlarmAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the consecutive field 1 entries starting at the current one, so the
                    // whole run is added with one resize.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // A null array counts as empty; existing entries are copied ahead of the new
                    // ones.
                    int i = notifications == null ? 0 : notifications.length;
                    com.google.sidekick.proto.nano.EntryNotification[] newArray = new com.google.sidekick.proto.nano.EntryNotification[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(notifications, 0, newArray, 0, i);
                    }
                    // Reads every new element but the last, each followed by the next entry's tag;
                    // with 2 existing and 3 new, slots 2 and 3 are read here and slot 4 below,
                    // leaving the tag after the run to the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.sidekick.proto.nano.EntryNotification();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.sidekick.proto.nano.EntryNotification();
                    input.readMessage(newArray[i]);
                    notifications = newArray;
                    break;
                }
                case 18: {
                    addMessage = input.readString();
                    presenceBits |= 1;
                    break;
                }
                case 26: {
                    dismissMessage = input.readString();
                    presenceBits |= 2;
                    break;
                }
                default:
                    // Unrecognized tags are kept in unknownFieldData and written back by
                    // super.writeTo; a false return ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AlarmAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AlarmAction(), data);
    }
}
