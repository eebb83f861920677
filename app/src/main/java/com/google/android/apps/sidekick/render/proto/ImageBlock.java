/*
 * Holds an image's URL, size, click action and action label, and converts them to and from the
 * wire format. Each setter stores its value and raises a bit in bitField0, and the has methods
 * test that bit. writeTo and computeSerializedSize include a scalar or string only when its bit is
 * set, and include the click action only when it is non-null. mergeFrom sets the same bits as it
 * reads, stores unknown fields for super.writeTo, and parseFrom runs it over a new instance.
 */
package com.google.android.apps.sidekick.render.proto;

import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * An image of a module: its url (bit 1), its size in pixels (width bit 2, height bit 4), the action that a click on it runs, and the label of that action (bit 8).
 */
public final class ImageBlock extends ExtendableMessageNano<ImageBlock> {
    /**
     * Shared zero-length array, created lazily under InternalNano.LAZY_INIT_LOCK, with a second
     * check inside the lock.
     */
    private static volatile ImageBlock[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String imageUrl;
    public int width;
    public int height;
    public ClientAction clickAction;
    public String actionLabel;

    public ImageBlock() {
        clear();
    }

    public static ImageBlock[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ImageBlock[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ImageBlock clear() {
        this.bitField0 = 0;
        this.imageUrl = "";
        this.width = 0;
        this.height = 0;
        // The click action has no bit and no setter; a null reference marks it absent.
        this.clickAction = null;
        this.actionLabel = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasImageUrl() {
        return (this.bitField0 & 1) != 0;
    }

    public final ImageBlock setImageUrl(String value) {
        this.imageUrl = value;
        // The URL is sent whenever this bit is set, even when the value is an empty string.
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasWidth() {
        return (this.bitField0 & 2) != 0;
    }

    public final ImageBlock setWidth(int value) {
        this.width = value;
        // Setting a width of 0 still sets bit 2, so 0 is written. Only a fresh or cleared instance
        // leaves the width unsent.
        this.bitField0 |= 2;
        return this;
    }

    public final boolean hasHeight() {
        return (this.bitField0 & 4) != 0;
    }

    public final ImageBlock setHeight(int value) {
        this.height = value;
        this.bitField0 |= 4;
        return this;
    }

    public final boolean hasActionLabel() {
        return (this.bitField0 & 8) != 0;
    }

    public final ImageBlock setActionLabel(String value) {
        this.actionLabel = value;
        this.bitField0 |= 8;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in number order, with the click action (field 4) between height and label.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.imageUrl);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.width);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.height);
        }
        if (this.clickAction != null) {
            output.writeMessage(4, this.clickAction);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(5, this.actionLabel);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must mirror writeTo test for test, starting from the size of the stored unknown fields,
        // or the reported size will not match the output.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
        }
        if (this.clickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.clickAction);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.actionLabel);
        }
        return size;
    }

    @Override
    public final ImageBlock mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 16 and 24 are fields 2 and 3 as varints; 10, 34 and 42 are fields 1, 4 and 5 as
            // length-delimited data.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.imageUrl = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.width = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.height = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    // A repeated field 4 merges into the action already held rather than replacing
                    // it, since readMessage fills the object it is given.
                    if (this.clickAction == null) {
                        this.clickAction = new ClientAction();
                    }
                    input.readMessage(this.clickAction);
                    break;
                case 42:
                    this.actionLabel = input.readString();
                    this.bitField0 |= 8;
                    break;
                default:
                    // Unrecognised tags are stored for super.writeTo. A false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Decodes into a new ImageBlock. MessageNano.mergeFrom raises
     * InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static ImageBlock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImageBlock(), data);
    }
}
