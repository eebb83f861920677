/*
 * Models the results-page extension of a pellet: a byte chunk, the stream it belongs to, its end
 * marker and page details. Six optional fields (fp, requestId, contentType, firstFlag, tag,
 * logging) are each guarded by a bit of flags. mergeFrom sets the bit when it reads the field, and
 * writeTo and computeSerializedSize emit the field only while its bit is set, whatever its value.
 * The other scalars are written only when non-default, and the repeated fields element by element.
 * Unrecognized fields are kept and written after the known ones.
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The results page part of a pellet: a chunk of its data on a stream, with what the client needs to show it. */
public final class Srp extends ExtendableMessageNano<Srp> {
    private static volatile Srp[] _emptyArray;

    public static Srp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Srp[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The results page part (field 100 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, Srp> SRP_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, Srp.class, 802L);

    /** The last chunk of the stream. */
    public boolean end;
    /** The chunk. */
    public byte[] data;
    /** The modes of the results page. */
    public int[] modes;
    /** The fingerprint of the page (bit 8). */
    public String fp;
    /** The fingerprints of the page's parts. */
    public String[] fpList;
    /** The request id of the page (bit 2). */
    public String requestId;
    /** The content type of the page data (bit 0x20). */
    public String contentType;
    /**
     * Nested message under field 8. Null means absent, and mergeFrom fills an existing instance
     * instead of replacing it.
     */
    public DirectFlag directFlag;
    /** The pellet carries the below-the-fold metadata. */
    public boolean btf;
    /** The below-the-fold metadata. */
    public String btfMetadata;
    /** The first results are in (bit 0x80). */
    public boolean firstFlag;
    /** The tag of the page (bit 0x400). */
    public String tag;
    /** The parameters of the page. */
    public String[] params;
    /** The stream of the chunk: 1 the page, 2 serialized pellets, 3 a chunk for the listener. */
    public int streamId;
    /** Whether the card results may be logged (bit 4). */
    public boolean logging;
    /** Which optional fields were set: 2 request id, 4 logging, 8 fingerprint, 0x20 content type, 0x80 first flag, 0x400 tag. */
    public int flags;

    public Srp() {
        clear();
    }

    /**
     * Returns every field to its absent value and clears flags, so none of the six flag-guarded
     * fields is written until it is read again or its bit is set.
     */
    public Srp clear() {
        end = false;
        data = new byte[0];
        modes = WireFormatNano.eVP;
        fp = "";
        fpList = WireFormatNano.jLF;
        requestId = "";
        contentType = "";
        directFlag = null;
        btf = false;
        btfMetadata = "";
        firstFlag = false;
        tag = "";
        params = WireFormatNano.jLF;
        streamId = 0;
        logging = false;
        flags = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order. computeSerializedSize tests exactly the same
        // conditions, so its total matches these bytes.
        if (end) {
            output.writeBool(1, end);
        }
        if (data.length > 0) {
            output.writeBytes(2, data);
        }
        // Each mode is written as its own tag-and-varint pair under field 3, not as one packed
        // block.
        if (modes != null && modes.length > 0) {
            for (int element : modes) {
                output.writeInt32(3, element);
            }
        }
        // Presence comes from bit 0x8, not from the content. Assigning fp without setting that bit
        // leaves it out, while an empty fp with the bit set is written as an empty string.
        if ((flags & 0x8) != 0) {
            output.writeString(4, fp);
        }
        // Null elements are skipped, so a list of three strings with one null writes two entries.
        if (fpList != null && fpList.length > 0) {
            for (String element : fpList) {
                if (element != null) {
                    output.writeString(5, element);
                }
            }
        }
        if ((flags & 0x2) != 0) {
            output.writeString(6, requestId);
        }
        if ((flags & 0x20) != 0) {
            output.writeString(7, contentType);
        }
        if (directFlag != null) {
            output.writeMessage(8, directFlag);
        }
        if (btf) {
            output.writeBool(9, btf);
        }
        // Unlike the flag-guarded strings, btfMetadata is written only when it is non-empty.
        if (!btfMetadata.isEmpty()) {
            output.writeString(10, btfMetadata);
        }
        // With bit 0x80 set, a false firstFlag is still written, so an explicit false stays
        // distinct from absent.
        if ((flags & 0x80) != 0) {
            output.writeBool(11, firstFlag);
        }
        if ((flags & 0x400) != 0) {
            output.writeString(12, tag);
        }
        if (params != null && params.length > 0) {
            for (String element : params) {
                if (element != null) {
                    output.writeString(13, element);
                }
            }
        }
        // A streamId of 0 is treated as unset and not written.
        if (streamId != 0) {
            output.writeInt32(14, streamId);
        }
        if ((flags & 0x4) != 0) {
            output.writeBool(15, logging);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size, which counts the stored unknown fields that writeTo
        // appends at the end.
        int size = super.computeSerializedSize();
        if (end) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, end);
        }
        if (data.length > 0) {
            // Adds the tag size to the length-prefixed byte count. A 300-byte chunk costs 1 + 2 +
            // 300 = 303, because the length 300 needs a two-byte varint.
            size += CodedOutputByteBufferNano.computeTagSize(2) + CodedOutputByteBufferNano.computeBytesSizeNoTag(data);
        }
        if (modes != null && modes.length > 0) {
            for (int element : modes) {
                // Each element pays for its own tag. Three modes between 0 and 127 cost 3 × (1 +
                // 1) = 6 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(3, element);
            }
        }
        if ((flags & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, fp);
        }
        if (fpList != null && fpList.length > 0) {
            for (String element : fpList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, element);
                }
            }
        }
        if ((flags & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, requestId);
        }
        if ((flags & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, contentType);
        }
        if (directFlag != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, directFlag);
        }
        if (btf) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, btf);
        }
        if (!btfMetadata.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, btfMetadata);
        }
        if ((flags & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, firstFlag);
        }
        if ((flags & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, tag);
        }
        if (params != null && params.length > 0) {
            for (String element : params) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(13, element);
                }
            }
        }
        if (streamId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, streamId);
        }
        if ((flags & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(15, logging);
        }
        return size;
    }

    @Override
    public Srp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0 at the end of input. Each case tag is the field number
        // shifted left three bits plus the wire type; for example, fp is 4 × 8 + 2 = 34.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.end = input.readBool();
                    break;
                }
                case 18: {
                    this.data = input.readBytes();
                    break;
                }
                case 24: {
                    // Counts how many field 3 entries follow back to back, so the array grows once
                    // per run rather than once per element. With two modes already held and three
                    // ahead, the new array has five slots and the first two are copied over.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i = modes == null ? 0 : modes.length;
                    int[] newArray = new int[i + length];
                    if (i != 0) {
                        System.arraycopy(modes, 0, newArray, 0, i);
                    }
                    // After each entry but the last, readTag consumes the next field 3 tag. The
                    // last entry leaves the following tag for the outer loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    modes = newArray;
                    break;
                }
                case 34: {
                    this.fp = input.readString();
                    // Setting the presence bit here is what makes writeTo emit fp again, even when
                    // the string read is empty.
                    flags |= 0x8;
                    break;
                }
                case 42: {
                    // Follows the same grow-and-append steps as modes. A later run of field 5 adds
                    // to the entries already held instead of replacing them.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = fpList == null ? 0 : fpList.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(fpList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    fpList = newArray;
                    break;
                }
                case 50: {
                    this.requestId = input.readString();
                    flags |= 0x2;
                    break;
                }
                case 58: {
                    this.contentType = input.readString();
                    flags |= 0x20;
                    break;
                }
                case 66: {
                    // Reuses an existing DirectFlag, so a second field 8 on the wire merges into
                    // the first.
                    if (directFlag == null) {
                        directFlag = new DirectFlag();
                    }
                    input.readMessage(directFlag);
                    break;
                }
                case 72: {
                    this.btf = input.readBool();
                    break;
                }
                case 82: {
                    this.btfMetadata = input.readString();
                    break;
                }
                case 88: {
                    this.firstFlag = input.readBool();
                    flags |= 0x80;
                    break;
                }
                case 98: {
                    this.tag = input.readString();
                    flags |= 0x400;
                    break;
                }
                case 106: {
                    // Field 13 runs are appended to params the same way, each entry but the last
                    // followed by a readTag.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int i = params == null ? 0 : params.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(params, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    params = newArray;
                    break;
                }
                case 112: {
                    // Tag 112 is field 14 with wire type 0 (14 × 8).
                    this.streamId = input.readInt32();
                    break;
                }
                case 120: {
                    this.logging = input.readBool();
                    flags |= 0x4;
                    break;
                }
                default:
                    // Unrecognized tags are kept as unknown field data. storeUnknownField returns
                    // false for an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
