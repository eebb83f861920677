/*
 * Holds one photo's fields and converts them to and from the protobuf wire format. Several
 * optional fields record presence in presenceBits (url 1, sizeMode 2, contentDescription 16,
 * mediaCaption 32), set by mergeFrom and setSizeMode, and writeTo and computeSerializedSize emit
 * such a field only when its bit is on. isMedia, image and clickAction depend on their values
 * instead: true, non-empty and non-null. The two repeated attribution fields are written in array
 * order and grown one element at a time while parsing.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * A photo of a quick panel module: its url, the action a click on it runs, media marks, caption, description and attributions.
 */
public final class Photo extends ExtendableMessageNano<Photo> {
    /**
     * Shared zero-length array handed out by emptyArray, created once under the library's
     * lazy-init lock.
     */
    private static volatile Photo[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int presenceBits;
    public String url;
    public ClientAction clickAction;
    public boolean isMedia;
    public String mediaCaption;
    public String contentDescription;
    public String[] attributionTexts;
    public ClientAction[] attributionActions;
    public int sizeMode;
    /** The url of the full image that the photo stands for (a photo grid keeps them all). */
    public String image;
    /** The image's size in pixels, when known (width bit 64, height bit 128). */
    public int width;
    public int height;

    public Photo() {
        clear();
    }

    public static Photo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Photo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Photo clear() {
        this.presenceBits = 0;
        this.url = "";
        this.clickAction = null;
        this.isMedia = false;
        this.mediaCaption = "";
        this.contentDescription = "";
        // A fresh zero-length array each time; mergeFrom always replaces it with a longer copy
        // when attribution texts arrive.
        this.attributionTexts = new String[0];
        this.attributionActions = ClientAction.emptyArray();
        this.sizeMode = 0;
        // image has no presence bit: an empty string means absent and is not written.
        this.image = "";
        this.width = 0;
        this.height = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /** How the photo is sized in its view; marks the field present. */
    public final Photo setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
        this.presenceBits |= 2;
        return this;
    }

    /**
     * Only mergeFrom sets bit 64 in the shown code, so a width assigned straight to the field is
     * not reported here and is not written.
     */
    public final boolean hasWidth() {
        return (this.presenceBits & 64) != 0;
    }

    public final boolean hasHeight() {
        return (this.presenceBits & 128) != 0;
    }

    /**
     * True after field 1 was parsed; a url assigned directly to the field leaves bit 1 clear, so
     * writeTo would omit it.
     */
    public final boolean hasUrl() {
        return (this.presenceBits & 1) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.url);
        }
        if (this.clickAction != null) {
            output.writeMessage(2, this.clickAction);
        }
        // Only true is written, since a reader takes an absent field 3 as false.
        if (this.isMedia) {
            output.writeBool(3, this.isMedia);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeString(4, this.mediaCaption);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeString(5, this.contentDescription);
        }
        for (String item : this.attributionTexts) {
            if (item != null) {
                output.writeString(6, item);
            }
        }
        for (ClientAction item : this.attributionActions) {
            if (item != null) {
                output.writeMessage(7, item);
            }
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(8, this.sizeMode);
        }
        // Value-gated rather than bit-gated, so an image set to an empty string never reaches the
        // output.
        if (!this.image.isEmpty()) {
            output.writeString(9, this.image);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt32(10, this.width);
        }
        if ((this.presenceBits & 128) != 0) {
            output.writeInt32(11, this.height);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (this.clickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.clickAction);
        }
        if (this.isMedia) {
            // A bool is a one-byte varint, so its size is the tag size plus 1, matching what
            // writeBool emits in writeTo.
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.mediaCaption);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.contentDescription);
        }
        for (String item : this.attributionTexts) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, item);
            }
        }
        for (ClientAction item : this.attributionActions) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, item);
            }
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.sizeMode);
        }
        if (!this.image.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.image);
        }
        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.width);
        }
        if ((this.presenceBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.height);
        }
        return size;
    }

    @Override
    public final Photo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 34, 42, 50 and 74 are the strings of fields 1, 4, 5, 6 and 9; 18 and 58 are
            // the messages of fields 2 and 7; 24, 64, 80 and 88 are the varints of fields 3, 8, 10
            // and 11; 0 ends the input.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    // Reuses an existing clickAction, so a repeated field 2 merges into one
                    // message.
                    if (this.clickAction == null) {
                        this.clickAction = new ClientAction();
                    }
                    input.readMessage(this.clickAction);
                    break;
                case 24:
                    this.isMedia = input.readBool();
                    break;
                case 34:
                    this.mediaCaption = input.readString();
                    this.presenceBits |= 32;
                    break;
                case 42:
                    this.contentDescription = input.readString();
                    this.presenceBits |= 16;
                    break;
                case 50: {
                    // Each attribution text copies the array one slot longer and puts the new text
                    // last, so reading three texts builds arrays of length 1, 2, then 3 in wire
                    // order.
                    String[] grown = Arrays.copyOf(this.attributionTexts, this.attributionTexts.length + 1);
                    grown[grown.length - 1] = input.readString();
                    this.attributionTexts = grown;
                    break;
                }
                case 58: {
                    // The element is parsed before the array grows, so a read that throws leaves
                    // attributionActions unchanged.
                    ClientAction item = new ClientAction();
                    input.readMessage(item);
                    ClientAction[] grown = Arrays.copyOf(this.attributionActions, this.attributionActions.length + 1);
                    grown[grown.length - 1] = item;
                    this.attributionActions = grown;
                    break;
                }
                case 64:
                    // readRawVarint32 reads the same varint that writeInt32 produces for fields 8,
                    // 10 and 11.
                    this.sizeMode = input.readRawVarint32();
                    this.presenceBits |= 2;
                    break;
                case 74:
                    this.image = input.readString();
                    break;
                case 80:
                    this.width = input.readRawVarint32();
                    this.presenceBits |= 64;
                    break;
                case 88:
                    this.height = input.readRawVarint32();
                    this.presenceBits |= 128;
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

    public static Photo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Photo(), data);
    }
}
