/*
 * Holds a program's text fields and its cast rows, and converts them to and from the wire format.
 * The five strings are sent only when their bit in bitField is set. The cast rows go out as
 * repeated field 6, each one a nested CastMemberModule. mergeFrom overwrites the strings and
 * appends cast rows to any already held, so merging two encoded modules joins their casts in
 * order.
 */
package com.google.android.apps.sidekick.protos.modules;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The program module of a TV program card (module type 53): title (bit 1), subtitle (bit 2),
 * description (bit 4), image URL (bit 8), cast label (bit 16) and the cast rows. A null cast array
 * means no cast; an empty one is still shown as present.
 */
public final class TvProgramModule extends ExtendableMessageNano<TvProgramModule> {
    public int bitField;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String castLabel;
    public CastMemberModule[] castMembers;

    public TvProgramModule() {
        clear();
    }

    public final TvProgramModule clear() {
        this.bitField = 0;
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.imageUrl = "";
        this.castLabel = "";
        // The cast starts as null rather than an empty array, and writeTo, computeSerializedSize
        // and mergeFrom each test for null before touching it.
        this.castMembers = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasDescription() {
        return (this.bitField & 4) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField & 2) != 0) {
            output.writeString(2, this.subtitle);
        }
        if ((this.bitField & 4) != 0) {
            output.writeString(3, this.description);
        }
        if ((this.bitField & 8) != 0) {
            output.writeString(4, this.imageUrl);
        }
        if ((this.bitField & 16) != 0) {
            output.writeString(5, this.castLabel);
        }
        // A null array and an empty array both write nothing for field 6. After a round trip
        // through clear and mergeFrom, an empty cast therefore reads back as null.
        if (this.castMembers != null) {
            for (CastMemberModule member : this.castMembers) {
                // Null rows are skipped here and in computeSerializedSize, so the count of rows
                // written can be lower than the array length.
                if (member != null) {
                    output.writeMessage(6, member);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Adds up the same fields under the same tests as writeTo, starting from the size of the
        // stored unknown fields.
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if ((this.bitField & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
        }
        if ((this.bitField & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.castLabel);
        }
        if (this.castMembers != null) {
            for (CastMemberModule member : this.castMembers) {
                if (member != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, member);
                }
            }
        }
        return size;
    }

    @Override
    public final TvProgramModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.bitField |= 1;
                    break;
                case 18:
                    this.subtitle = input.readString();
                    this.bitField |= 2;
                    break;
                // 26, 34 and 42 are fields 3, 4 and 5 with wire type 2 (length-delimited).
                case 26:
                    this.description = input.readString();
                    this.bitField |= 4;
                    break;
                case 34:
                    this.imageUrl = input.readString();
                    this.bitField |= 8;
                    break;
                case 42:
                    this.castLabel = input.readString();
                    this.bitField |= 16;
                    break;
                case 50: {
                    // Counts the run of consecutive field-6 records, so the array is allocated
                    // once. When no cast is held yet, start is 0 and the copy is skipped.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int start = this.castMembers == null ? 0 : this.castMembers.length;
                    CastMemberModule[] merged = new CastMemberModule[start + count];
                    if (start != 0) {
                        System.arraycopy(this.castMembers, 0, merged, 0, start);
                    }
                    // For example, one row held and two records in a row give merged of length 3,
                    // and indexes 1 and 2 each get a new CastMemberModule read from the input.
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new CastMemberModule();
                        input.readMessage(merged[i]);
                        // Reads the tag before the next row but not after the last one, so the
                        // outer loop reads the field that follows the run.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.castMembers = merged;
                    break;
                }
                default:
                    // Unrecognised tags are stored for super.writeTo. A false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
