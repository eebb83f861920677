/*
 * Serialises a screen-launch message with twelve fields to and from the protocol buffer wire
 * format. title, subtitle, url and enabled track explicit presence in presenceBits through their
 * has/set pairs, while message fields count as present when non-null and newTask and primaryFlag
 * when true. writeTo and computeSerializedSize test the same conditions in the same field order,
 * so the computed size matches the bytes written. mergeFrom sets the same bits as the setters, so
 * a parsed message reports has* true for each of those four fields that appeared in the input.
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

/** An action that opens the second screen of cards: the group, query or content it shows, its title and subtitle, its own primary and secondary actions, the entries it starts with, or a URL to view instead. */
public final class ScreenLaunchAction extends ExtendableMessageNano<ScreenLaunchAction> {
    private static volatile ScreenLaunchAction[] emptyArrayCache;
    /** Presence bits: 1 title, 2 subtitle, 8 url, 4 enabled. */
    public int presenceBits;
    public com.google.proto.sidekick.nano.EntryGroup group;
    public String title;
    public com.google.proto.sidekick.nano.CardQuery cardQuery;
    public com.google.proto.sidekick.model.EntryTreeNode content;
    public ClientAction primaryAction;
    public String subtitle;
    public ClientAction secondaryAction;
    public com.google.protos.sidekick.entries.Entry[] entries;
    public String url;
    public boolean newTask;
    public boolean primaryFlag;
    public boolean enabled;

    public ScreenLaunchAction() {
        clear();
    }

    public static ScreenLaunchAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ScreenLaunchAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ScreenLaunchAction clear() {
        // Zeroing presenceBits makes every has* method return false again; the constructor relies
        // on this to start from defaults.
        presenceBits = 0;
        group = null;
        title = "";
        cardQuery = null;
        content = null;
        primaryAction = null;
        subtitle = "";
        secondaryAction = null;
        entries = com.google.protos.sidekick.entries.Entry.emptyArray();
        url = "";
        newTask = false;
        primaryFlag = false;
        enabled = false;
        unknownFieldData = null;
        // -1 means no cached size, so a later size query recomputes it through
        // computeSerializedSize.
        cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (presenceBits & 1) != 0;
    }

    /**
     * Rejects null with NullPointerException before touching state, so a failed call leaves title
     * and its presence bit unchanged; setSubtitle and setUrl behave the same way.
     */
    public final ScreenLaunchAction setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        title = value;
        presenceBits |= 1;
        return this;
    }

    public final boolean hasSubtitle() {
        return (presenceBits & 2) != 0;
    }

    public final ScreenLaunchAction setSubtitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        subtitle = value;
        presenceBits |= 2;
        return this;
    }

    public final boolean hasUrl() {
        return (presenceBits & 8) != 0;
    }

    public final ScreenLaunchAction setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        url = value;
        presenceBits |= 8;
        return this;
    }

    public final boolean hasEnabled() {
        return (presenceBits & 4) != 0;
    }

    /**
     * Setting false still sets bit 4, so writeTo then emits field 12 with value false, whereas
     * newTask and primaryFlag are written only when true.
     */
    public final ScreenLaunchAction setEnabled(boolean value) {
        enabled = value;
        presenceBits |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (group != null) {
            output.writeMessage(1, group);
        }
        if ((presenceBits & 1) != 0) {
            output.writeString(2, title);
        }
        if (cardQuery != null) {
            output.writeMessage(3, cardQuery);
        }
        if (content != null) {
            output.writeMessage(4, content);
        }
        if (primaryAction != null) {
            output.writeMessage(5, primaryAction);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(6, subtitle);
        }
        if (secondaryAction != null) {
            output.writeMessage(7, secondaryAction);
        }
        // Null elements are skipped, so an array [a, null] writes one field-8 record; the null and
        // length checks also let a caller leave entries null.
        if (entries != null && entries.length > 0) {
            for (com.google.protos.sidekick.entries.Entry element : entries) {
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if ((presenceBits & 8) != 0) {
            output.writeString(9, url);
        }
        // Without a presence bit, false cannot be told apart from absent and is never written.
        if (newTask) {
            output.writeBool(10, newTask);
        }
        if (primaryFlag) {
            output.writeBool(11, primaryFlag);
        }
        if ((presenceBits & 4) != 0) {
            output.writeBool(12, enabled);
        }
        // Unknown fields kept by mergeFrom and any extensions are appended after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each branch mirrors a branch of writeTo; changing a condition in one without the other
        // makes the reported size disagree with the output.
        int size = super.computeSerializedSize();
        if (group != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, group);
        }
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (cardQuery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, cardQuery);
        }
        if (content != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, content);
        }
        if (primaryAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, primaryAction);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, subtitle);
        }
        if (secondaryAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, secondaryAction);
        }
        if (entries != null && entries.length > 0) {
            for (com.google.protos.sidekick.entries.Entry element : entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if ((presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, url);
        }
        if (newTask) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, newTask);
        }
        if (primaryFlag) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, primaryFlag);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, enabled);
        }
        return size;
    }

    @Override
    public ScreenLaunchAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type, so 10 is
                // field 1 length-delimited. Reusing an existing group makes a repeated occurrence
                // merge into it rather than replace it.
                case 10: {
                    if (group == null) {
                        group = new com.google.proto.sidekick.nano.EntryGroup();
                    }
                    input.readMessage(group);
                    break;
                }
                case 18: {
                    // A later occurrence of field 2 replaces the earlier string.
                    title = input.readString();
                    presenceBits |= 1;
                    break;
                }
                case 26: {
                    if (cardQuery == null) {
                        cardQuery = new com.google.proto.sidekick.nano.CardQuery();
                    }
                    input.readMessage(cardQuery);
                    break;
                }
                case 34: {
                    if (content == null) {
                        content = new com.google.proto.sidekick.model.EntryTreeNode();
                    }
                    input.readMessage(content);
                    break;
                }
                case 42: {
                    if (primaryAction == null) {
                        primaryAction = new ClientAction();
                    }
                    input.readMessage(primaryAction);
                    break;
                }
                case 50: {
                    subtitle = input.readString();
                    presenceBits |= 2;
                    break;
                }
                case 58: {
                    if (secondaryAction == null) {
                        secondaryAction = new ClientAction();
                    }
                    input.readMessage(secondaryAction);
                    break;
                }
                case 66: {
                    // Counts how many field-8 records follow back to back, starting with the one
                    // whose tag was just read, and leaves the input positioned at that first
                    // record's value.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = entries == null ? 0 : entries.length;
                    com.google.protos.sidekick.entries.Entry[] newArray = new com.google.protos.sidekick.entries.Entry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    // Each iteration reads one entry and then consumes the next field-8 tag; the
                    // last entry is read after the loop without consuming a tag, leaving the
                    // following tag for the outer readTag. Example: 2 held entries and a run of 3
                    // records give arrayLength 3 and a 5-slot array; slots 0 and 1 are copied, 2
                    // and 3 are read in the loop, and 4 is read after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.sidekick.entries.Entry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.protos.sidekick.entries.Entry();
                    input.readMessage(newArray[i]);
                    entries = newArray;
                    break;
                }
                case 74: {
                    url = input.readString();
                    presenceBits |= 8;
                    break;
                }
                // Tag 80 is field 10 as a varint; no presence bit is set, so a parsed false stays
                // equal to the default.
                case 80: {
                    newTask = input.readBool();
                    break;
                }
                case 88: {
                    primaryFlag = input.readBool();
                    break;
                }
                // Unlike fields 10 and 11, field 12 records presence, so an explicit false on the
                // wire makes hasEnabled true.
                case 96: {
                    enabled = input.readBool();
                    presenceBits |= 4;
                    break;
                }
                default:
                    // Unrecognised tags are stored for re-serialisation; a false return, for a
                    // group-end tag, stops parsing this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * MessageNano.mergeFrom wraps the bytes, runs mergeFrom and throws
     * InvalidProtocolBufferNanoException when the data is malformed.
     */
    public static ScreenLaunchAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScreenLaunchAction(), data);
    }
}
