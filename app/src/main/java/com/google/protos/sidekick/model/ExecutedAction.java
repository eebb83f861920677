/*
 * Holds one logged card action and converts it to and from protocol buffer wire format with the
 * nano runtime. Fields 1 to 9 are sent only when they differ from their default (non-null,
 * non-zero or true). Fields 10 to 22 are sent only when their bit in bitField is set, so a setter
 * or a parsed value can send an explicit zero or false. writeTo and computeSerializedSize test the
 * same conditions and must change together, or the length written ahead of any message that
 * contains this one will not match its bytes. mergeFrom sets the same bits as it reads, so a
 * parsed message writes back the optional fields it received.
 */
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
    /**
     * Zero-length array handed out by emptyArray, created once under the nano library's shared
     * lock.
     */
    private static volatile ExecutedAction[] emptyArrayCache;
    public Entry entry;
    public ActionInfo info;
    /**
     * Field 3 has no presence bit, so a value of 0 is never written and reads back the same as
     * unset.
     */
    public long timestampSeconds;
    /** Whether the action has been sent to the server. */
    public boolean sent;
    /** Whether the action was handled when it was logged. */
    public boolean handled;
    public int position;
    public boolean visible;
    public long durationMs;
    public LogDetails targetElement;
    /**
     * Presence bits of the fields below that are written only when set: 4 timezoneOffsetSeconds,
     * 64 portrait, 128 viewHeight, 256 scrollBottom, 512 viewTop, 1024 viewWidth, 2048 viewLeft,
     * 4096 containerLeft, 8192 containerRight, 16384 scrollTop, 262144 moduleType, 1048576 subtype,
     * 2097152 source.
     */
    public int bitField;
    /**
     * Written as field 10 only when bit 4 is set; setTimezoneOffsetSeconds sets that bit, so an
     * offset of 0 is still sent.
     */
    public int timezoneOffsetSeconds;
    /**
     * clear sets this to the empty string, but it is written as field 11 only under bit 2097152.
     * Assigning the field directly does not set that bit, so the bit must be OR-ed in as well or
     * the value is not sent.
     */
    public String source;
    public boolean portrait;
    /**
     * viewTop through containerRight (fields 13 to 20) are each sent only under their own bit, so
     * a direct assignment must also set that bit.
     */
    public int viewTop;
    public int viewHeight;
    public int viewLeft;
    public int viewWidth;
    public int scrollTop;
    public int scrollBottom;
    public int containerLeft;
    public int containerRight;
    /** The module of the card that the action came from. */
    public int moduleType;
    public int subtype;

    /**
     * Calling clear here gives a new instance exactly the state of a cleared one.
     */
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

    /**
     * Resets every field to its default and bitField to 0, so no optional field is written until
     * it is set again. Kept unknown fields are dropped, and the cached size is marked stale with
     * -1.
     */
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
        bitField = 0;
        timezoneOffsetSeconds = 0;
        source = "";
        portrait = false;
        viewTop = 0;
        viewHeight = 0;
        viewLeft = 0;
        viewWidth = 0;
        scrollTop = 0;
        scrollBottom = 0;
        containerLeft = 0;
        containerRight = 0;
        moduleType = 0;
        subtype = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * sent has no presence bit; false is its default and is never written.
     */
    public ExecutedAction setSent(boolean value) {
        sent = value;
        return this;
    }

    public ExecutedAction setTimestampSeconds(long value) {
        timestampSeconds = value;
        return this;
    }

    /**
     * Setters for bit-tracked fields record presence as well. For example,
     * setTimezoneOffsetSeconds(0) leaves the value at 0 but makes writeTo emit field 10 with 0.
     */
    public ExecutedAction setTimezoneOffsetSeconds(int value) {
        timezoneOffsetSeconds = value;
        bitField |= 4;
        return this;
    }

    /**
     * durationMs has no presence bit, so setDurationMs(0) sends nothing for field 8.
     */
    public ExecutedAction setDurationMs(long value) {
        durationMs = value;
        return this;
    }

    public ExecutedAction setPortrait(boolean value) {
        portrait = value;
        bitField |= 64;
        return this;
    }

    public ExecutedAction setViewHeight(int value) {
        viewHeight = value;
        bitField |= 128;
        return this;
    }

    /**
     * Setting bit 16384 makes field 17 go out even for a scroll position of 0.
     */
    public ExecutedAction setScrollTop(int value) {
        scrollTop = value;
        bitField |= 16384;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Nested messages are written with a length prefix, which the runtime takes from the
        // child's serialized size.
        if (entry != null) {
            output.writeMessage(1, entry);
        }
        if (info != null) {
            output.writeMessage(2, info);
        }
        if (timestampSeconds != 0L) {
            output.writeInt64(3, timestampSeconds);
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
            output.writeInt64(8, durationMs);
        }
        if (targetElement != null) {
            output.writeMessage(9, targetElement);
        }
        // From here on, each optional field is gated on its presence bit rather than on its value.
        if ((bitField & 4) != 0) {
            output.writeInt32(10, timezoneOffsetSeconds);
        }
        if ((bitField & 512) != 0) {
            output.writeInt32(13, viewTop);
        }
        if ((bitField & 128) != 0) {
            output.writeInt32(14, viewHeight);
        }
        if ((bitField & 2048) != 0) {
            output.writeInt32(15, viewLeft);
        }
        if ((bitField & 1024) != 0) {
            output.writeInt32(16, viewWidth);
        }
        if ((bitField & 16384) != 0) {
            output.writeInt32(17, scrollTop);
        }
        if ((bitField & 256) != 0) {
            output.writeInt32(18, scrollBottom);
        }
        if ((bitField & 4096) != 0) {
            output.writeInt32(19, containerLeft);
        }
        if ((bitField & 8192) != 0) {
            output.writeInt32(20, containerRight);
        }
        if ((bitField & 262144) != 0) {
            output.writeInt32(21, moduleType);
        }
        if ((bitField & 1048576) != 0) {
            output.writeInt32(22, subtype);
        }
        // Fields 11 and 12 are written after field 22. Decoders accept fields in any order, and
        // computeSerializedSize adds them in the same place.
        if ((bitField & 2097152) != 0) {
            output.writeString(11, source);
        }
        if ((bitField & 64) != 0) {
            output.writeBool(12, portrait);
        }
        // Unknown fields kept by mergeFrom are written last, after all known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the kept unknown fields, then adds each field under the same
        // test writeTo uses.
        int size = super.computeSerializedSize();
        if (entry != null) {
            // computeMessageSize counts the tag, the length varint and the nested bytes together.
            size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
        }
        if (info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }
        if (timestampSeconds != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestampSeconds);
        }
        if (sent) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, sent);
        }
        if (handled) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, handled);
        }
        if (position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, position);
        }
        if (visible) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, visible);
        }
        if (durationMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, durationMs);
        }
        if (targetElement != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, targetElement);
        }
        if ((bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, timezoneOffsetSeconds);
        }
        if ((bitField & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, viewTop);
        }
        if ((bitField & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, viewHeight);
        }
        if ((bitField & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, viewLeft);
        }
        if ((bitField & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, viewWidth);
        }
        if ((bitField & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, scrollTop);
        }
        if ((bitField & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, scrollBottom);
        }
        if ((bitField & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, containerLeft);
        }
        if ((bitField & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, containerRight);
        }
        if ((bitField & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, moduleType);
        }
        if ((bitField & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, subtype);
        }
        if ((bitField & 2097152) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, source);
        }
        if ((bitField & 64) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, portrait);
        }
        return size;
    }

    /**
     * Reads tags until it gets 0 (end of input) or an end-group tag. Each tag is the field number
     * shifted left by 3, with the wire type in the low bits. For example, 10 is field 1 as a
     * length-delimited message, 24 is field 3 as a varint and 176 is field 22 as a varint. A
     * repeated scalar keeps its last value.
     */
    @Override
    public ExecutedAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 record merges into the existing Entry rather than replacing
                    // it; the same holds for info and targetElement.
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
                    timestampSeconds = input.readInt64();
                    break;
                case 32:
                    sent = input.readBool();
                    break;
                case 40:
                    handled = input.readBool();
                    break;
                case 48:
                    position = input.readInt32();
                    break;
                case 56:
                    visible = input.readBool();
                    break;
                case 64:
                    durationMs = input.readInt64();
                    break;
                case 74:
                    if (targetElement == null) {
                        targetElement = new LogDetails();
                    }
                    input.readMessage(targetElement);
                    break;
                // Bit-tracked fields set their bit on read, so the value is written back even when
                // it is 0.
                case 80:
                    timezoneOffsetSeconds = input.readInt32();
                    bitField |= 4;
                    break;
                case 104:
                    viewTop = input.readInt32();
                    bitField |= 512;
                    break;
                case 112:
                    viewHeight = input.readInt32();
                    bitField |= 128;
                    break;
                case 120:
                    viewLeft = input.readInt32();
                    bitField |= 2048;
                    break;
                case 128:
                    viewWidth = input.readInt32();
                    bitField |= 1024;
                    break;
                case 136:
                    scrollTop = input.readInt32();
                    bitField |= 16384;
                    break;
                case 144:
                    scrollBottom = input.readInt32();
                    bitField |= 256;
                    break;
                case 152:
                    containerLeft = input.readInt32();
                    bitField |= 4096;
                    break;
                case 160:
                    containerRight = input.readInt32();
                    bitField |= 8192;
                    break;
                case 168:
                    moduleType = input.readInt32();
                    bitField |= 262144;
                    break;
                case 176:
                    subtype = input.readInt32();
                    bitField |= 1048576;
                    break;
                // Tag 90 is field 11 with wire type 2 (a string). It sits out of numeric order,
                // which has no effect in a switch.
                case 90:
                    source = input.readString();
                    bitField |= 2097152;
                    break;
                case 96:
                    portrait = input.readBool();
                    bitField |= 64;
                    break;
                // storeUnknownField returns false at an end-group tag, ending this message;
                // otherwise the field is kept in unknownFieldData for writeTo.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed or truncated bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static ExecutedAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExecutedAction(), data);
    }
}
