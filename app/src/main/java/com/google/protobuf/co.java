/*
 * Parses, holds and serializes a message with twelve optional scalar fields, a repeated field 999,
 * extensions and unknown fields kept from the input. The parser fng builds each instance through
 * the stream constructor, which sets a UN bit for each field it accepts, then freezes the 999
 * list, the unknown fields and the extensions. writeTo and getSerializedSize walk the same order
 * (UN bits by field number, then 999, then extensions, then unknown fields), so a change to one
 * must be mirrored in the other. Both isInitialized and getSerializedSize memoize, so fields must
 * not change after the first call. Builders are cp instances, and jEV yields an empty one.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Message with twelve optional scalar fields, a repeated DescriptorProtos.UninterpretedOption field 999, and extensions. UN bits 1
 * through 2048 mark fields 1 to 11 and then 33, in that order.
 */
public final class co extends GeneratedMessage.ExtendableMessage implements cr {

    private static final long serialVersionUID = 0;
    /**
     * Starts at -1, so the first isInitialized call computes the answer and stores 1 or 0 for
     * later calls.
     */
    private byte iRw = -1;
    // Presence bits of the optional fields.
    int UN;
    /**
     * Fields 1 and 2, both int64, under bits 1 and 2.
     */
    long jES;
    long jET;
    /**
     * Field 3 (bit 4) and field 4 (bit 8) are enums, accepted only when cq.qg or bu.qf
     * respectively returns non-null.
     */
    int jEU;
    int jDN;
    /**
     * Field 5 (bit 16) holds a String or a ByteString. The parser stores the raw ByteString
     * without decoding it.
     */
    volatile Object jDR;
    /**
     * Fields 6 and 7 are int32 (bits 32 and 64), field 8 is a double (bit 128), and fields 9 and
     * 10 are bools (bits 256 and 512).
     */
    int jDL;
    int jDM;
    double jDH;
    boolean jDJ;
    boolean jDK;
    /**
     * Field 11 (bit 1024) is an enum checked by bs.qd, and jAY is field 33 (bit 2048).
     */
    int jDW;
    boolean jAY;
    /**
     * Empty and immutable until parsing adds field 999. After construction it is always
     * unmodifiable.
     */
    List<DescriptorProtos.UninterpretedOption> jAZ;
    /**
     * Built by the private constructor, so all UN bits are clear and every field holds its
     * default.
     */
    static final co jEV = new co();
    /**
     * Each parse runs the stream constructor. On failure, the exception carries the partly filled
     * co.
     */
    static final Parser fng = new AbstractParser() {
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new co(input, extensionRegistry);
        }
    };

    /**
     * These defaults apply while a field's presence bit is clear. For example, jDL and jDM read
     * 256 and jDW reads 2.
     */
    private co() {
        // jES and jET default to -1, and jDH to -1.0.
        jES = -1;
        jET = -1;
        jEU = 0;
        jDN = 0;
        jDR = "";
        jDL = 256;
        jDM = 256;
        jDH = -1.0d;
        jDJ = false;
        jDK = false;
        jDW = 2;
        jAY = false;
        // A shared immutable empty list. The parser replaces it with its own ArrayList before the
        // first add, so the shared list is never modified.
        jAZ = Collections.emptyList();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * this() runs first, so a field absent from the stream keeps its default and a clear bit.
     * readTag returns 0 at end of input, which ends the loop.
     */
    co(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            // Bit 4096 is set once the repeated field 999 holds a mutable list.
            int mutableBits = 0;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // Tag = (field << 3) | wire type. 8 and 16 are varint fields 1 and 2, and
                        // 65 is field 8 as fixed 64-bit. 264 is field 33 (33 * 8), and 7994 is
                        // field 999 length-delimited (999 * 8 + 2).
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A repeated scalar tag overwrites the earlier value, and its bit
                            // simply stays set.
                            case 8:
                                this.UN |= 1;
                                this.jES = input.readInt64();
                                break;
                            case 16:
                                this.UN |= 2;
                                this.jET = input.readInt64();
                                break;
                            case 24: {
                                int value = input.readInt32();
                                // A value that cq.qg rejects is kept as unknown field 3 and its
                                // presence bit stays clear. The field reads its default 0, while
                                // the number still round-trips on output. Fields 4 and 11 follow
                                // the same rule.
                                if (cq.qg(value) == null) {
                                    unknownFields.mergeVarintField(3, value);
                                } else {
                                    this.UN |= 4;
                                    this.jEU = value;
                                }
                                break;
                            }
                            case 32: {
                                int value = input.readInt32();
                                if (bu.qf(value) == null) {
                                    unknownFields.mergeVarintField(4, value);
                                } else {
                                    this.UN |= 8;
                                    this.jDN = value;
                                }
                                break;
                            }
                            case 42: {
                                // The bytes are kept as they are; writeTo and getSerializedSize
                                // accept either representation.
                                ByteString bytes = input.readBytes();
                                this.UN |= 16;
                                this.jDR = bytes;
                                break;
                            }
                            // Unlike fields 3, 4 and 11, fields 6 and 7 take any int32 without a
                            // range check.
                            case 48:
                                this.UN |= 32;
                                this.jDL = input.readInt32();
                                break;
                            case 56:
                                this.UN |= 64;
                                this.jDM = input.readInt32();
                                break;
                            case 65:
                                this.UN |= 128;
                                // Field 8 arrives as raw 64 bits, which are reinterpreted as a
                                // double.
                                this.jDH = Double.longBitsToDouble(input.readRawLittleEndian64());
                                break;
                            case 72:
                                this.UN |= 256;
                                this.jDJ = input.readBool();
                                break;
                            case 80:
                                this.UN |= 512;
                                this.jDK = input.readBool();
                                break;
                            case 88: {
                                int value = input.readInt32();
                                if (bs.qd(value) == null) {
                                    unknownFields.mergeVarintField(11, value);
                                } else {
                                    this.UN |= 1024;
                                    this.jDW = value;
                                }
                                break;
                            }
                            case 264:
                                this.UN |= 2048;
                                this.jAY = input.readBool();
                                break;
                            // Elements are appended in wire order, so repeated occurrences
                            // accumulate rather than replace.
                            case 7994:
                                if ((mutableBits & 4096) != 4096) {
                                    this.jAZ = new ArrayList<>();
                                    mutableBits |= 4096;
                                }
                                this.jAZ.add((DescriptorProtos.UninterpretedOption) input.readMessage(DescriptorProtos.UninterpretedOption.fng, extensionRegistry));
                                break;
                            default:
                                // A tag that matches no case is passed to MessageReflection.a along with the
                                // extension state. A false return ends parsing.
                                if (!MessageReflection.mergeFieldFrom(input, unknownFields, extensionRegistry, internalGetFieldAccessorTable().descriptor, new MessageReflection.ExtensionAdapter(this.extensions), tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching the partial message lets a caller keep the fields read so far,
                        // as cm.y does for cl.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Other I/O failures are wrapped so callers see one exception type, with
                        // the partial message attached.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                } catch (Throwable th) {
                    // The list is frozen even on failure, so the partial message attached to the
                    // exception cannot be changed through it.
                    if ((mutableBits & 4096) == 4096) {
                        this.jAZ = Collections.unmodifiableList(this.jAZ);
                    }
                    // The unknown fields are built and the extensions frozen even on failure, so
                    // the partial message is complete enough to merge.
                    this.unknownFields = unknownFields.build();
                    this.extensions.makeImmutable();
                    throw th;
                }
            }
            // The success path repeats the failure path's finishing steps in the same order.
            if ((mutableBits & 4096) == 4096) {
                this.jAZ = Collections.unmodifiableList(this.jAZ);
            }
            this.unknownFields = unknownFields.build();
            this.extensions.makeImmutable();
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked InvalidProtocolBufferException leave a constructor that
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The table binds DescriptorProtos.jAj to co and cp. Its descriptor also steers extension
     * lookup in the parser's default case.
     */
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jAj.ensureFieldAccessorsInitialized(co.class, cp.class);
    }

    /**
     * Every element of field 999 must be initialized, and so must extensions. The result is memoized in
     * iRw with the same encoding as cl.
     */
    public final boolean isInitialized() {
        byte cached = this.iRw;
        if (cached == 1) {
            return true;
        }
        if (cached == 0) {
            return false;
        }
        // The first uninitialized element decides false. An empty list falls straight through to
        // the extension check.
        for (int i = 0; i < this.jAZ.size(); i++) {
            if (!((DescriptorProtos.UninterpretedOption) this.jAZ.get(i)).isInitialized()) {
                this.iRw = 0;
                return false;
            }
        }
        // The scalar fields are never checked, so only field 999 and the extensions can make this
        // false.
        if (this.extensions.isInitialized()) {
            this.iRw = 1;
            return true;
        }
        this.iRw = 0;
        return false;
    }

    public final void writeTo(CodedOutputStream output) {
        // Created before any field is written. It emits the extensions only when writeUntil runs
        // after field 999.
        GeneratedMessage.ExtendableMessage.ExtensionWriter extensionWriter = new GeneratedMessage.ExtendableMessage.ExtensionWriter(this, false);
        // A value that cq.qg rejected at parse time has bit 4 clear, so it is not written here. It
        // comes out as field 3 in the unknown-field loop, after the extensions.
        if ((this.UN & 1) == 1) {
            output.writeInt64(1, this.jES);
        }
        if ((this.UN & 2) == 2) {
            output.writeInt64(2, this.jET);
        }
        if ((this.UN & 4) == 4) {
            output.writeEnum(3, this.jEU);
        }
        if ((this.UN & 8) == 8) {
            output.writeEnum(4, this.jDN);
        }
        if ((this.UN & 16) == 16) {
            Object value = this.jDR;
            if (value instanceof String) {
                output.writeString(5, (String) value);
            } else {
                output.writeBytes(5, (ByteString) value);
            }
        }
        if ((this.UN & 32) == 32) {
            output.writeInt32(6, this.jDL);
        }
        if ((this.UN & 64) == 64) {
            output.writeInt32(7, this.jDM);
        }
        if ((this.UN & 128) == 128) {
            // Eight little-endian bytes after tag 65, matching what the parser reads with
            // readRawLittleEndian64.
            output.writeDouble(8, this.jDH);
        }
        if ((this.UN & 256) == 256) {
            output.writeBool(9, this.jDJ);
        }
        if ((this.UN & 512) == 512) {
            output.writeBool(10, this.jDK);
        }
        if ((this.UN & 1024) == 1024) {
            output.writeEnum(11, this.jDW);
        }
        if ((this.UN & 2048) == 2048) {
            output.writeBool(33, this.jAY);
        }
        // Field 999 has no presence bit. Each element is written, and an empty list writes
        // nothing.
        for (int i = 0; i < this.jAZ.size(); i++) {
            output.writeMessage(999, (MessageLite) this.jAZ.get(i));
        }
        // 536870912 is 2^29, one above the largest field number the wire format allows.
        extensionWriter.writeUntil(536870912, output);
        // For each number, values go out grouped by wire type (varint, fixed32, fixed64,
        // length-delimited, group), and the size loop below counts them the same way.
        for (Map.Entry entry : (Set<Map.Entry>) this.unknownFields.fields.entrySet()) {
            UnknownFieldSet.Field field = (UnknownFieldSet.Field) entry.getValue();
            int number = (Integer) entry.getKey();
            for (Long l : (List<Long>) field.varint) {
                output.writeUInt64(number, l);
            }
            for (Integer num : (List<Integer>) field.fixed32) {
                output.writeFixed32(number, num);
            }
            for (Long l2 : (List<Long>) field.fixed64) {
                output.writeFixed64(number, l2.longValue());
            }
            for (ByteString bytes : (List<ByteString>) field.lengthDelimited) {
                output.writeBytes(number, bytes);
            }
            for (UnknownFieldSet group : (List<UnknownFieldSet>) field.group) {
                output.writeGroup(number, group);
            }
        }
    }

    /**
     * Adds the extensions' own size to the known and unknown fields. The result is cached in memoizedSize under the
     * same rule as cl.
     */
    public final int getSerializedSize() {
        // memoizedSize also covers the extensions, so a change to them after the first call leaves
        // the cache stale.
        int cachedSize = this.memoizedSize;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0;
        // For example, jES = 150 costs 1 tag byte plus 2 varint bytes, which is 3. A set default
        // of -1 costs 1 + 10 = 11, because negative int64 values take ten varint bytes.
        if ((this.UN & 1) == 1) {
            size = CodedOutputStream.computeInt64Size(1, this.jES);
        }
        if ((this.UN & 2) == 2) {
            size += CodedOutputStream.computeInt64Size(2, this.jET);
        }
        if ((this.UN & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(3, this.jEU);
        }
        if ((this.UN & 8) == 8) {
            size += CodedOutputStream.computeEnumSize(4, this.jDN);
        }
        if ((this.UN & 16) == 16) {
            Object value = this.jDR;
            size += value instanceof String ? CodedOutputStream.computeStringSize(5, (String) value) : CodedOutputStream.computeBytesSize(5, (ByteString) value);
        }
        if ((this.UN & 32) == 32) {
            // For example, jDL = 256 costs 1 tag byte (tag 48) plus 2 varint bytes, which is 3.
            size += CodedOutputStream.computeInt32Size(6, this.jDL);
        }
        if ((this.UN & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(7, this.jDM);
        }
        if ((this.UN & 128) == 128) {
            // Always 1 tag byte plus 8 data bytes, which is 9.
            size += CodedOutputStream.computeDoubleSize(8, this.jDH);
        }
        if ((this.UN & 256) == 256) {
            size += CodedOutputStream.computeBoolSize(9, this.jDJ);
        }
        if ((this.UN & 512) == 512) {
            size += CodedOutputStream.computeBoolSize(10, this.jDK);
        }
        if ((this.UN & 1024) == 1024) {
            size += CodedOutputStream.computeEnumSize(11, this.jDW);
        }
        if ((this.UN & 2048) == 2048) {
            // Tag 264 is above 127, so it needs 2 varint bytes. A set jAY therefore costs 2 + 1 =
            // 3 bytes, while fields 9 and 10 cost 2 each.
            size += CodedOutputStream.computeBoolSize(33, this.jAY);
        }
        for (int i = 0; i < this.jAZ.size(); i++) {
            // Tag 7994 takes 2 bytes, so each element costs 2, plus its length varint, plus its
            // own size.
            size += CodedOutputStream.computeMessageSize(999, (MessageLite) this.jAZ.get(i));
        }
        // Counted here because writeTo emits the extensions between field 999 and the unknown
        // fields.
        size += this.extensions.getSerializedSize();
        int unknownSize = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.unknownFields.fields.entrySet()) {
            UnknownFieldSet.Field field = (UnknownFieldSet.Field) entry.getValue();
            int number = (Integer) entry.getKey();
            int fieldSize = 0;
            for (Long l : (List<Long>) field.varint) {
                fieldSize += CodedOutputStream.computeUInt64Size(number, l.longValue());
            }
            for (Integer num : (List<Integer>) field.fixed32) {
                fieldSize += CodedOutputStream.computeFixed32Size(number, num.intValue());
            }
            for (Long l2 : (List<Long>) field.fixed64) {
                fieldSize += CodedOutputStream.computeFixed64Size(number, l2.longValue());
            }
            for (ByteString bytes : (List<ByteString>) field.lengthDelimited) {
                fieldSize += CodedOutputStream.computeBytesSize(number, bytes);
            }
            for (UnknownFieldSet group : (List<UnknownFieldSet>) field.group) {
                fieldSize += CodedOutputStream.computeGroupSize(number, group);
            }
            unknownSize += fieldSize;
        }
        // The total is stored before returning, so later calls skip all of the above.
        int total = size + unknownSize;
        this.memoizedSize = total;
        return total;
    }

    /**
     * prototype is always jEV, so this always returns an empty cp.
     */
    public final Message.Builder aWb() {
        cp builder;
        co prototype = jEV;
        if (prototype == jEV) {
            builder = new cp();
        } else {
            builder = new cp().a(prototype);
        }
        return builder;
    }

    /**
     * The builder starts as a copy of this message through cp.a. For jEV it starts empty.
     */
    public final MessageLite.Builder toBuilder() {
        cp builder;
        if (this == jEV) {
            builder = new cp();
        } else {
            builder = new cp().a(this);
        }
        return builder;
    }

    /**
     * The new cp is tied to parent, which it can use to report changes.
     */
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new cp(parent);
    }

    /**
     * Same as aWb: since prototype is always jEV, the result is always an empty cp.
     */
    public final MessageLite.Builder newBuilderForType() {
        cp builder;
        co prototype = jEV;
        if (prototype == jEV) {
            builder = new cp();
        } else {
            builder = new cp().a(prototype);
        }
        return builder;
    }

    public final Message getDefaultInstanceForType() {
        return jEV;
    }

    /**
     * Only the superclass constructor runs, so every field, jAZ included, stays at its Java zero
     * value (0, false or null) until assigned after this call.
     */
    co(GeneratedMessage.ExtendableBuilder builder) {
        super(builder);
    }

    public final Parser getParserForType() {
        return fng;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the original throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
