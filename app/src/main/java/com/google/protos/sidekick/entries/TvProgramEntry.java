/*
 * Holds, as fields 1 to 7 of a nano protocol buffer message, a TV program's three optional
 * strings, a repeated string list, a nested Photo, a repeated CastMember list and a nested
 * ClientAction. The strings use presence bits in bitField, while the nested messages use null for
 * absent. subtitleParts uses null for none, and castMembers uses the shared empty array. The class
 * has no setters of its own, so code that fills its strings must set the bitField bits itself.
 * mergeFrom appends to both lists, so a reused instance needs clear() first.
 */
package com.google.protos.sidekick.entries;

import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A TV program entry: title (bit 1), description (bit 2), cast label (bit 4), the parts of its
 * subtitle (null when it has none), image, cast and the action that opens the program.
 */
public final class TvProgramEntry extends ExtendableMessageNano<TvProgramEntry> {
    /**
     * Only the values 1, 2 and 4 are tested. A string whose bit is off is skipped by writeTo and
     * computeSerializedSize, whatever its value.
     */
    public int bitField;
    public String title;
    public String description;
    public String castLabel;
    /**
     * Null until the first field-4 record is read. writeTo and computeSerializedSize both treat
     * null as no parts, and they skip null elements.
     */
    public String[] subtitleParts;
    public Photo image;
    /**
     * Starts as the shared array from CastMember.emptyArray(), so the loops over it need no null
     * check.
     */
    public CastMember[] castMembers;
    public ClientAction action;

    public TvProgramEntry() {
        clear();
    }

    public final TvProgramEntry clear() {
        this.bitField = 0;
        this.title = "";
        this.description = "";
        this.castLabel = "";
        this.subtitleParts = null;
        this.image = null;
        this.castMembers = CastMember.emptyArray();
        this.action = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField & 2) != 0) {
            output.writeString(2, this.description);
        }
        // castLabel is field 3 but uses bit 4, the third bit.
        if ((this.bitField & 4) != 0) {
            output.writeString(3, this.castLabel);
        }
        if (this.subtitleParts != null) {
            for (String part : this.subtitleParts) {
                if (part != null) {
                    output.writeString(4, part);
                }
            }
        }
        if (this.image != null) {
            output.writeMessage(5, this.image);
        }
        for (CastMember member : this.castMembers) {
            if (member != null) {
                output.writeMessage(6, member);
            }
        }
        if (this.action != null) {
            output.writeMessage(7, this.action);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Each branch mirrors one in writeTo. A field counted here but not written, or the
        // reverse, would make the computed size disagree with the bytes written.
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.castLabel);
        }
        if (this.subtitleParts != null) {
            for (String part : this.subtitleParts) {
                if (part != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, part);
                }
            }
        }
        if (this.image != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.image);
        }
        for (CastMember member : this.castMembers) {
            if (member != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, member);
            }
        }
        if (this.action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.action);
        }
        return size;
    }

    @Override
    public final TvProgramEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10 to 58, in steps of 8, are fields 1 to 7, all length-delimited (wire type 2).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.bitField |= 1;
                    break;
                case 18:
                    this.description = input.readString();
                    this.bitField |= 2;
                    break;
                case 26:
                    this.castLabel = input.readString();
                    this.bitField |= 4;
                    break;
                case 34: {
                    // Counts the back-to-back field-4 records from the current one onward, without
                    // consuming them.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // A null list counts as length 0, and the arraycopy is then skipped because
                    // System.arraycopy throws on a null source. Example: with no parts yet, 3
                    // consecutive records give an array of 3, filled from index 0.
                    int start = this.subtitleParts == null ? 0 : this.subtitleParts.length;
                    String[] merged = new String[start + count];
                    if (start != 0) {
                        System.arraycopy(this.subtitleParts, 0, merged, 0, start);
                    }
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = input.readString();
                        // Reads the repeated tag that separates records. After the last record,
                        // the next tag is left for the main loop.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.subtitleParts = merged;
                    break;
                }
                case 42:
                    // A second image record merges into the existing Photo rather than replacing
                    // it; the same holds for action below.
                    if (this.image == null) {
                        this.image = new Photo();
                    }
                    input.readMessage(this.image);
                    break;
                case 50: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // Example: with 1 member held, 2 consecutive field-6 records make an array of
                    // 3, and slots 1 and 2 are parsed into new CastMember objects.
                    int start = this.castMembers.length;
                    CastMember[] merged = new CastMember[start + count];
                    System.arraycopy(this.castMembers, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new CastMember();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.castMembers = merged;
                    break;
                }
                case 58:
                    if (this.action == null) {
                        this.action = new ClientAction();
                    }
                    input.readMessage(this.action);
                    break;
                default:
                    // Unrecognised fields are kept for super.writeTo; a false return ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
