/*
 * Holds a template module's fields and converts them to and from the protocol buffer wire format.
 * The setters record title and secondaryText in bitField0, while image, sections and the two flags
 * signal presence by being non-null, non-empty or true. writeTo and computeSerializedSize apply
 * the same presence tests in the same field order, so the size the base class caches matches the
 * bytes written. mergeFrom fills the same fields from tags, appending sections and merging into an
 * existing image.
 */
package com.google.android.apps.sidekick.modular.proto;

import com.google.android.apps.sidekick.render.proto.ImageBlock;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.sidekick.cards.CardSection;

import java.io.IOException;

/**
 * The content of a template module (types 52 and 54): a title, a secondary text (bit 2), an image, the text sections under them, whether it is drawn compact, and whether the secondary text is a review score.
 */
public final class TemplateModule extends ExtendableMessageNano<TemplateModule> {
    private static volatile TemplateModule[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String title;
    public String secondaryText;
    public ImageBlock image;
    public CardSection[] sections;
    public boolean compact;
    public boolean scoreShown;

    public TemplateModule() {
        clear();
    }

    /**
     * Lazily builds one shared zero-length array; it can be shared because a zero-length array has
     * no elements to change.
     */
    public static TemplateModule[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TemplateModule[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its default, including sections to the shared empty array so the loops
     * over it never meet null; the constructor relies on this.
     */
    public final TemplateModule clear() {
        this.bitField0 = 0;
        this.title = "";
        this.secondaryText = "";
        this.image = null;
        this.sections = CardSection.emptyArray();
        this.compact = false;
        this.scoreShown = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Marks title present, so writeTo emits it even when the value is an empty string.
     */
    public final TemplateModule setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasSecondaryText() {
        return (this.bitField0 & 2) != 0;
    }

    public final TemplateModule setSecondaryText(String value) {
        this.secondaryText = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A string is written only when its presence bit is set: an empty title set through
        // setTitle is still sent, while the default one from clear is not.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.secondaryText);
        }
        if (this.image != null) {
            output.writeMessage(3, this.image);
        }
        // Each non-null section becomes its own field-4 entry; null slots are skipped both here
        // and in computeSerializedSize, keeping the two in step.
        for (CardSection item : this.sections) {
            if (item != null) {
                output.writeMessage(4, item);
            }
        }
        // False is never written, so on the wire an unset flag and false look the same; a true
        // flag costs two bytes, one tag byte and one value byte.
        if (this.compact) {
            output.writeBool(5, this.compact);
        }
        if (this.scoreShown) {
            output.writeBool(6, this.scoreShown);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // For example, a title "abc" adds 5 bytes: one tag byte, one length byte and three
            // characters.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.secondaryText);
        }
        if (this.image != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.image);
        }
        for (CardSection item : this.sections) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, item);
            }
        }
        if (this.compact) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.compact);
        }
        if (this.scoreShown) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.scoreShown);
        }
        return size;
    }

    @Override
    public final TemplateModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each case value is field number × 8 + wire type: 10 is field 1 length-delimited,
                // 34 is field 4 length-delimited, 40 is field 5 varint.
                case 10:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.secondaryText = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    // A repeated image field merges into the instance already held rather than
                    // replacing it.
                    if (this.image == null) {
                        this.image = new ImageBlock();
                    }
                    input.readMessage(this.image);
                    break;
                case 34: {
                    // Counts how many field-4 entries follow back to back, starting with the one
                    // whose tag was just read, so the array grows once per run instead of once per
                    // entry.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int start = this.sections.length;
                    // New entries go after the existing ones: with 2 sections held and a run of 3,
                    // merged has 5 slots and slots 2 to 4 are read.
                    CardSection[] merged = new CardSection[start + count];
                    System.arraycopy(this.sections, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new CardSection();
                        input.readMessage(merged[i]);
                        // The tag between entries is consumed here; after the last entry the next
                        // tag is left for the readTag at the top of the loop.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.sections = merged;
                    break;
                }
                case 40:
                    this.compact = input.readBool();
                    break;
                case 48:
                    this.scoreShown = input.readBool();
                    break;
                default:
                    // Unknown tags are stored so that super.writeTo writes them back; a false
                    // result means an end-group tag and ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TemplateModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TemplateModule(), data);
    }
}
