/*
 * Holds the data of one client action and converts it to and from the protobuf wire format. type
 * and actionId count as unset at zero, launchUri when empty and nested messages when null, while
 * loggingType, title and subtitle use bits 4, 1 and 2 of bitField0. writeTo emits fields 1 to 9,
 * then 20 to 22, then 10 and 11, and computeSerializedSize adds them under the same conditions.
 * mergeFrom accepts them in any order, since each tag is matched on its own.
 */
package com.google.android.apps.sidekick.proto.module;

import com.google.android.apps.sidekick.proto.cards.ActionState;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.proto.now.messages.LogDetails;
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
    /**
     * Shared zero-length array handed out by emptyArray, created once under the library's
     * lazy-init lock.
     */
    private static volatile ClientAction[] emptyArrayCache;
    /**
     * Field 1; zero is the default and is never written, so a type-0 action serializes without it.
     */
    public int type;
    /**
     * Field 2; as with type, zero is left off the wire.
     */
    public int actionId;
    public ActionState gutterIcon;
    /**
     * Field 4, nested data of an expand action, written when non-null.
     */
    public ExpandAction expandAction;
    /** The URL that an open-URL action (type 1) opens. */
    public OpenUrlAction openUrlAction;
    /** The intent, as an intent: URI, that a launch action (type 26) starts. */
    public String launchUri;
    /** What the click on the action logs. */
    public LogDetails clickInfo;
    /** The second screen that a screen launch action (type 4) opens. */
    public ScreenLaunchAction screenLaunchAction;
    /** The alarm that an alarm action (type 14) adds or dismisses. */
    public AlarmAction alarmAction;
    /** What a target action acts on. */
    public com.google.protos.sidekick.entries.ActionTarget actionTarget;
    /** The prompt that a prompt action (type 4) shows. */
    public com.google.android.apps.sidekick.protos.client.PromptAction promptAction;
    /** The type that the action is logged under (bit 4). */
    public int loggingType;
    /** Presence bits: 1 for title, 2 for subtitle (a secondary action's texts), 4 for loggingType. */
    public int bitField0;
    /**
     * Field 10, written only while bit 1 of bitField0 is set.
     */
    public String title;
    /**
     * Field 11, written only while bit 2 of bitField0 is set.
     */
    public String subtitle;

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

    /**
     * Resets all fields and bits; nested messages become null, so mergeFrom creates them afresh on
     * the next read.
     */
    public final ClientAction clear() {
        this.type = 0;
        this.actionId = 0;
        this.gutterIcon = null;
        this.expandAction = null;
        this.openUrlAction = null;
        this.launchUri = "";
        this.clickInfo = null;
        this.screenLaunchAction = null;
        this.alarmAction = null;
        this.actionTarget = null;
        this.promptAction = null;
        this.loggingType = 0;
        this.bitField0 = 0;
        this.title = "";
        this.subtitle = "";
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
        if (this.openUrlAction != null) {
            output.writeMessage(5, this.openUrlAction);
        }
        // An empty launchUri counts as absent, so setting it to an empty string drops field 6 from
        // the output.
        if (!this.launchUri.isEmpty()) {
            output.writeString(6, this.launchUri);
        }
        if (this.clickInfo != null) {
            output.writeMessage(7, this.clickInfo);
        }
        if (this.screenLaunchAction != null) {
            output.writeMessage(8, this.screenLaunchAction);
        }
        if (this.alarmAction != null) {
            output.writeMessage(9, this.alarmAction);
        }
        if (this.actionTarget != null) {
            output.writeMessage(20, this.actionTarget);
        }
        if (this.promptAction != null) {
            output.writeMessage(21, this.promptAction);
        }
        // loggingType is gated by bit 4 rather than its value, so a set 0 is still written.
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(22, this.loggingType);
        }
        // A title assigned directly without bit 1 stays out of the output; mergeFrom sets the bit
        // whenever it reads field 10.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(10, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(11, this.subtitle);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must add exactly the fields that writeTo emits, under the same conditions, or the cached
        // size will disagree with the bytes written.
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
        if (this.openUrlAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.openUrlAction);
        }
        if (!this.launchUri.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.launchUri);
        }
        if (this.clickInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.clickInfo);
        }
        if (this.screenLaunchAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.screenLaunchAction);
        }
        if (this.alarmAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.alarmAction);
        }
        if (this.actionTarget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.actionTarget);
        }
        if (this.promptAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.promptAction);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.loggingType);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.subtitle);
        }
        return size;
    }

    @Override
    public final ClientAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags are the field number times 8 plus the wire type: 8 and 16 are the varints of
            // fields 1 and 2, 26 to 90 in steps of 8 are the length-delimited fields 3 to 11, 162
            // and 170 are fields 20 and 21, and 176 is the varint of field 22.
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
                    // Each nested message is created when first seen and reused afterwards, so a
                    // repeated tag merges into the same object, while a later string or varint
                    // overwrites the earlier one.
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
                case 42:
                    if (this.openUrlAction == null) {
                        this.openUrlAction = new OpenUrlAction();
                    }
                    input.readMessage(this.openUrlAction);
                    break;
                case 50:
                    this.launchUri = input.readString();
                    break;
                case 58:
                    if (this.clickInfo == null) {
                        this.clickInfo = new LogDetails();
                    }
                    input.readMessage(this.clickInfo);
                    break;
                case 66:
                    if (this.screenLaunchAction == null) {
                        this.screenLaunchAction = new ScreenLaunchAction();
                    }
                    input.readMessage(this.screenLaunchAction);
                    break;
                case 82:
                    // title is marked present on read, so it is written back even when parsed as
                    // empty.
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 90:
                    this.subtitle = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 74:
                    if (this.alarmAction == null) {
                        this.alarmAction = new AlarmAction();
                    }
                    input.readMessage(this.alarmAction);
                    break;
                case 162:
                    if (this.actionTarget == null) {
                        this.actionTarget = new com.google.protos.sidekick.entries.ActionTarget();
                    }
                    input.readMessage(this.actionTarget);
                    break;
                case 170:
                    if (this.promptAction == null) {
                        this.promptAction = new com.google.android.apps.sidekick.protos.client.PromptAction();
                    }
                    input.readMessage(this.promptAction);
                    break;
                case 176:
                    // Bit 4 marks the field present so writeTo emits it, whatever the value.
                    this.loggingType = input.readInt32();
                    this.bitField0 |= 4;
                    break;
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

    /**
     * Sets no presence bit, so a type of 0 will not be written.
     */
    public final ClientAction setType(int value) {
        this.type = value;
        return this;
    }

    /**
     * Also sets bit 4, so this value is written even when it is 0.
     */
    public final ClientAction setLoggingType(int value) {
        this.loggingType = value;
        this.bitField0 |= 4;
        return this;
    }

    /**
     * Null is refused; an empty string is allowed, but writeTo then treats the action as having no
     * URI.
     */
    public final ClientAction setLaunchUri(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.launchUri = value;
        return this;
    }

    /**
     * Parses a whole byte array into a new, cleared action; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static ClientAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientAction(), data);
    }
}
