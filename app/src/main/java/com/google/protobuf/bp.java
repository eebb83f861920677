/*
 * Holds one protobuf options message with twenty optional scalar, enum and string fields, a
 * repeated DescriptorProtos.UninterpretedOption list at field 999, extensions, and unknown fields.
 * The stream constructor starts from the defaults in the private constructor, then reads tags
 * until the end and sets one UN bit for each field it stores. Enum values rejected by their check,
 * and tags the switch does not match, go to unknownFields or the extension set instead. writeTo
 * and getSerializedSize test the same UN bits in field-number order, so only stored fields reach
 * the output. isInitialized and getSerializedSize cache their answers in iRw and memoizedSize, so
 * fields must not change after the first call.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class bp extends GeneratedMessage.ExtendableMessage implements bv {

    /**
     * Shared all-default instance. getDefaultInstanceForType returns it, and toBuilder compares
     * against it by reference, so a separate message with equal contents still takes the a path.
     */
    static final bp jDX = new bp();
    /**
     * Each parse runs the stream constructor. parsePartialFrom returns the message without the
     * isInitialized check that AbstractParser adds in parseFrom.
     */
    static final Parser fng = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensions) {
            return new bp(input, extensions);
        }
    };
    private static final long serialVersionUID = 0L;
    List<DescriptorProtos.UninterpretedOption> jAZ;
    // Presence bits of the optional fields
    int UN;
    /**
     * Field values. Each has its own bit in UN, and the parse switch fixes its wire number: iuO is
     * field 7, jDH is field 8, and so on up to jAY at field 33.
     */
    int iuO;
    double jDH;
    boolean jDI;
    boolean jDJ;
    boolean jDK;
    int jDL;
    int jDM;
    int jDN;
    int jDO;
    int jDP;
    volatile Object jDQ;
    volatile Object jDR;
    boolean jDE;
    boolean jDF;
    volatile Object jDS;
    volatile Object jDT;
    long jDU;
    long jDV;
    int jDW;
    boolean jAY;
    /**
     * Cache for isInitialized: -1 means not yet computed.
     */
    private byte iRw = -1;

    /**
     * Unlike the private constructor, this one assigns no field defaults; only iRw gets its
     * initializer value of -1.
     */
    bp(GeneratedMessage.ExtendableBuilder builder) {
        super(builder);
    }
    /**
     * Values a reader sees while a presence bit is clear. UN starts at zero, so writeTo sends none
     * of these until a field is stored. jAZ starts as the immutable empty list, and the parser
     * swaps in an ArrayList before it adds to it.
     */
    private bp() {
        iuO = 0;
        jDH = -1.0;
        jDI = false;
        jDJ = false;
        jDK = false;
        jDL = 256;
        jDM = 256;
        jDN = 0;
        jDO = 0;
        jDP = 0;
        jDQ = "";
        jDR = "";
        jDE = false;
        jDF = false;
        jDS = "";
        jDT = "";
        jDU = -1L;
        jDV = -1L;
        jDW = 2;
        jAY = false;
        jAZ = Collections.emptyList();
    }
    @Override
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Used when this message is built inside a parent builder. The parent is passed to the new
        // bq.
        return new bq(builderParent);
    }

    @Override
    public final Message.Builder aWb() {
        // The local is read from jDX, so the comparison holds and a plain new bq is returned.
        bp defaultInstance = jDX;
        return defaultInstance == jDX ? new bq() : new bq().a(defaultInstance);
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // The default instance gets an empty bq. Any other instance is handed to a on a new bq.
        return this == jDX ? new bq() : new bq().a(this);
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        bp defaultInstance = jDX;
        return defaultInstance == jDX ? new bq() : new bq().a(defaultInstance);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return jDX;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    // Reads fields until tag 0; enum values that are not recognized go to the unknown fields.
    bp(CodedInputStream input, ExtensionRegistryLite extensions) {
        this();
        try {
            // Tracks only jAZ. Bit 1048576 (0x100000) marks that the shared empty list has been
            // replaced with this message's own ArrayList.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input. Otherwise the tag is field number << 3 |
                    // wire type: 56 = 7 << 3 | 0 is field 7 as a varint. A later copy of a scalar
                    // field overwrites the earlier value and sets the same bit again.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                        {
                            done = true;
                            break;
                        }
                        case 56:
                        {
                            int rawValue = input.readInt32();
                            // When bt.qe gives null, the bit stays clear and iuO keeps 0. The raw
                            // number is stored under field 7 in unknownFields, so writeTo still
                            // emits it.
                            if (bt.qe(rawValue) == null) {
                                unknownFields.mergeVarintField(7, rawValue);
                            } else {
                                UN |= 0x00000001;
                                iuO = rawValue;
                            }
                            break;
                        }
                        case 65:
                        {
                            UN |= 0x00000002;
                            // Tag 65 = 8 << 3 | 1 is wire type fixed64. The eight little-endian
                            // bytes are reinterpreted bit for bit as a double.
                            jDH = Double.longBitsToDouble(input.readRawLittleEndian64());
                            break;
                        }
                        case 72:
                        {
                            UN |= 0x00000004;
                            jDI = input.readBool();
                            break;
                        }
                        case 80:
                        {
                            UN |= 0x00000008;
                            jDJ = input.readBool();
                            break;
                        }
                        case 88:
                        {
                            UN |= 0x00000020;
                            // readSInt32 undoes zigzag encoding: a wire value of 512 gives 256,
                            // and a wire value of 1 gives -1.
                            jDL = input.readSInt32();
                            break;
                        }
                        case 96:
                        {
                            UN |= 0x00000040;
                            jDM = input.readSInt32();
                            break;
                        }
                        case 104:
                        {
                            int rawValue = input.readInt32();
                            if (bu.qf(rawValue) == null) {
                                unknownFields.mergeVarintField(13, rawValue);
                            } else {
                                UN |= 0x00000080;
                                jDN = rawValue;
                            }
                            break;
                        }
                        case 120:
                        {
                            int rawValue = input.readInt32();
                            // Fields 15 and 17 both go through br.qc. Each stores into its own
                            // variable with its own bit, 0x100 and 0x200.
                            if (br.qc(rawValue) == null) {
                                unknownFields.mergeVarintField(15, rawValue);
                            } else {
                                UN |= 0x00000100;
                                jDO = rawValue;
                            }
                            break;
                        }
                        case 136:
                        {
                            int rawValue = input.readInt32();
                            if (br.qc(rawValue) == null) {
                                unknownFields.mergeVarintField(17, rawValue);
                            } else {
                                UN |= 0x00000200;
                                jDP = rawValue;
                            }
                            break;
                        }
                        case 146:
                        {
                            // Parsed string fields are stored as raw ByteString bytes, while defaults are
                            // String. The field type is therefore Object, and every reader must
                            // check which form it holds.
                            ByteString bytes = input.readBytes();
                            UN |= 0x00000400;
                            jDQ = bytes;
                            break;
                        }
                        case 154:
                        {
                            ByteString bytes = input.readBytes();
                            UN |= 0x00000800;
                            jDR = bytes;
                            break;
                        }
                        case 160:
                        {
                            UN |= 0x00001000;
                            jDE = input.readBool();
                            break;
                        }
                        case 168:
                        {
                            UN |= 0x00002000;
                            jDF = input.readBool();
                            break;
                        }
                        case 178:
                        {
                            ByteString bytes = input.readBytes();
                            UN |= 0x00004000;
                            jDS = bytes;
                            break;
                        }
                        case 186:
                        {
                            ByteString bytes = input.readBytes();
                            UN |= 0x00008000;
                            jDT = bytes;
                            break;
                        }
                        case 192:
                        {
                            UN |= 0x00010000;
                            jDU = input.readInt64();
                            break;
                        }
                        case 200:
                        {
                            UN |= 0x00020000;
                            jDV = input.readInt64();
                            break;
                        }
                        case 208:
                        {
                            // Bit 0x10 belongs to field 26, not to a field between 10 and 11. UN
                            // bits follow the order of the fields, not their numbers, so a new
                            // field needs both its bit and its number checked.
                            UN |= 0x00000010;
                            jDK = input.readBool();
                            break;
                        }
                        case 216:
                        {
                            int rawValue = input.readInt32();
                            if (bs.qd(rawValue) == null) {
                                unknownFields.mergeVarintField(27, rawValue);
                            } else {
                                UN |= 0x00040000;
                                jDW = rawValue;
                            }
                            break;
                        }
                        case 264:
                        {
                            UN |= 0x00080000;
                            jAY = input.readBool();
                            break;
                        }
                        case 7994:
                        {
                            // Field 999 is repeated; the list is made mutable on first use.
                            if ((mutable_bitField0_ & 1048576) != 1048576) {
                                jAZ = new ArrayList<>();
                                mutable_bitField0_ |= 1048576;
                            }
                            // Tag 7994 = 999 << 3 | 2 is a length-delimited field. The nested
                            // message is parsed with the same extension registry.
                            jAZ.add((DescriptorProtos.UninterpretedOption) input.readMessage(DescriptorProtos.UninterpretedOption.fng, extensions));
                            break;
                        }
                        default:
                        {
                            // Tags not listed above are handed to MessageReflection, which stores
                            // them as extensions or unknown fields. A false return ends the loop
                            // the same way tag 0 does.
                            if (!MessageReflection.mergeFieldFrom(input, unknownFields, extensions, internalGetFieldAccessorTable().descriptor, new MessageReflection.ExtensionAdapter(this.extensions), tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message travels with the exception, so a caller can see the
                // fields read before the failure.
                e.unfinishedMessage = this;
                throw e;
            } catch (IOException e) {
                // Any other I/O failure is rewrapped as InvalidProtocolBufferException with the same message and the partial
                // message attached.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                // Runs on success and on failure alike. The message attached to a thrown exception
                // therefore has its list frozen and its unknown fields built.
                if ((mutable_bitField0_ & 1048576) == 1048576) {
                    jAZ = Collections.unmodifiableList(jAZ);
                }
                this.unknownFields = unknownFields.build();
                this.extensions.makeImmutable();
            }
        } catch (Throwable t) {
            // sneakyThrow rethrows the original exception unchanged, even though this constructor
            // declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // The descriptor from this table is the one the parse default case passes to
        // MessageReflection.
        return DescriptorProtos.jAh.ensureFieldAccessorsInitialized(bp.class, bq.class);
    }

    @Override
    public final Parser getParserForType() {
        return fng;
    }

    @Override
    public final boolean isInitialized() {
        // This is a cached result: -1 unknown, 0 false, 1 true. Only the repeated DescriptorProtos.UninterpretedOption messages and
        // the extensions decide it.
        byte isInitialized = iRw;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // An empty list goes straight to the extensions check. The first uninitialized element
        // stores 0 and stops the loop.
        for (int i = 0; i < jAZ.size(); i++) {
            if (!jAZ.get(i).isInitialized()) {
                iRw = 0;
                return false;
            }
        }
        if (!extensions.isInitialized()) {
            iRw = 0;
            return false;
        }
        iRw = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        // Created before any field is written. After field 999, writeUntil emits the extensions
        // through this writer.
        GeneratedMessage.ExtendableMessage.ExtensionWriter extensionWriter = new GeneratedMessage.ExtendableMessage.ExtensionWriter(this, false);

        // Fields go out in ascending field number: 7 through 25, then 26, 27 and 33. Because of
        // that, jDK's bit 0x10 is tested after the 0x20000 bit.
        if ((UN & 0x00000001) == 0x00000001) {
            output.writeEnum(7, iuO);
        }
        if ((UN & 0x00000002) == 0x00000002) {
            output.writeDouble(8, jDH);
        }
        if ((UN & 0x00000004) == 0x00000004) {
            output.writeBool(9, jDI);
        }
        if ((UN & 0x00000008) == 0x00000008) {
            output.writeBool(10, jDJ);
        }
        if ((UN & 0x00000020) == 0x00000020) {
            output.writeSInt32(11, jDL);
        }
        if ((UN & 0x00000040) == 0x00000040) {
            output.writeSInt32(12, jDM);
        }
        if ((UN & 0x00000080) == 0x00000080) {
            output.writeEnum(13, jDN);
        }
        if ((UN & 0x00000100) == 0x00000100) {
            output.writeEnum(15, jDO);
        }
        if ((UN & 0x00000200) == 0x00000200) {
            output.writeEnum(17, jDP);
        }
        if ((UN & 0x00000400) == 0x00000400) {
            // Writes whichever form the field holds, String or ByteString. getSerializedSize makes the
            // same choice so the sizes agree.
            Object value = jDQ;
            if (value instanceof String) {
                output.writeString(18, (String) value);
            } else {
                output.writeBytes(18, (ByteString) value);
            }
        }
        if ((UN & 0x00000800) == 0x00000800) {
            Object value = jDR;
            if (value instanceof String) {
                output.writeString(19, (String) value);
            } else {
                output.writeBytes(19, (ByteString) value);
            }
        }
        if ((UN & 0x00001000) == 0x00001000) {
            output.writeBool(20, jDE);
        }
        if ((UN & 0x00002000) == 0x00002000) {
            output.writeBool(21, jDF);
        }
        if ((UN & 0x00004000) == 0x00004000) {
            Object value = jDS;
            if (value instanceof String) {
                output.writeString(22, (String) value);
            } else {
                output.writeBytes(22, (ByteString) value);
            }
        }
        if ((UN & 0x00008000) == 0x00008000) {
            Object value = jDT;
            if (value instanceof String) {
                output.writeString(23, (String) value);
            } else {
                output.writeBytes(23, (ByteString) value);
            }
        }
        if ((UN & 0x00010000) == 0x00010000) {
            output.writeInt64(24, jDU);
        }
        if ((UN & 0x00020000) == 0x00020000) {
            output.writeInt64(25, jDV);
        }
        if ((UN & 0x00000010) == 0x00000010) {
            output.writeBool(26, jDK);
        }
        if ((UN & 0x00040000) == 0x00040000) {
            output.writeEnum(27, jDW);
        }
        if ((UN & 0x00080000) == 0x00080000) {
            output.writeBool(33, jAY);
        }
        // Every list element is written as its own field-999 entry, with the same length prefix
        // that computeMessageSize counts.
        for (int i = 0; i < jAZ.size(); i++) {
            output.writeMessage(999, (MessageLite) jAZ.get(i));
        }
        // 536870912 is 2^29, one above the largest legal field number, so every extension is
        // written here.
        extensionWriter.writeUntil(536870912, output);
        // Unknown fields, by field number and wire kind
        for (Map.Entry entry : (Set<Map.Entry>) unknownFields.fields.entrySet()) {
            UnknownFieldSet.Field value = (UnknownFieldSet.Field) entry.getValue();
            int number = (Integer) entry.getKey();
            // Varints are written as unsigned 64-bit. A rejected negative enum stored through
            // mergeVarintField is sign-extended, so it takes ten bytes.
            for (Long l : (List<Long>) value.varint) {
                output.writeUInt64(number, l);
            }
            for (Integer integer : (List<Integer>) value.fixed32) {
                output.writeFixed32(number, integer);
            }
            for (Long l : (List<Long>) value.fixed64) {
                output.writeFixed64(number, l.longValue());
            }
            for (ByteString bytes : (List<ByteString>) value.lengthDelimited) {
                output.writeBytes(number, bytes);
            }
            for (UnknownFieldSet group : (List<UnknownFieldSet>) value.group) {
                output.writeGroup(number, group);
            }
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        // memoizedSize caches the size, and -1 means it has not been computed yet. The cache is never
        // cleared here, so it relies on the fields not changing after the first call.
        if (size != -1) return size;

        size = 0;
        if ((UN & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeEnumSize(7, iuO);
        }
        if ((UN & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeDoubleSize(8, jDH);
        }
        if ((UN & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeBoolSize(9, jDI);
        }
        if ((UN & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeBoolSize(10, jDJ);
        }
        if ((UN & 0x00000020) == 0x00000020) {
            // Zigzag turns jDL's default of 256 into 512, which is a two-byte varint. With the
            // one-byte tag 88, the field costs 3 bytes.
            size += CodedOutputStream.computeSInt32Size(11, jDL);
        }
        if ((UN & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeSInt32Size(12, jDM);
        }
        if ((UN & 0x00000080) == 0x00000080) {
            size += CodedOutputStream.computeEnumSize(13, jDN);
        }
        if ((UN & 0x00000100) == 0x00000100) {
            size += CodedOutputStream.computeEnumSize(15, jDO);
        }
        if ((UN & 0x00000200) == 0x00000200) {
            size += CodedOutputStream.computeEnumSize(17, jDP);
        }
        if ((UN & 0x00000400) == 0x00000400) {
            Object value = jDQ;
            // A String is measured by its UTF-8 length and a parsed ByteString by its raw length.
            // This is the same branch writeTo takes, so both agree on the byte count.
            size += value instanceof String ? CodedOutputStream.computeStringSize(18, (String) value) : CodedOutputStream.computeBytesSize(18, (ByteString) value);
        }
        if ((UN & 0x00000800) == 0x00000800) {
            Object value = jDR;
            size += value instanceof String ? CodedOutputStream.computeStringSize(19, (String) value) : CodedOutputStream.computeBytesSize(19, (ByteString) value);
        }
        if ((UN & 0x00001000) == 0x00001000) {
            size += CodedOutputStream.computeBoolSize(20, jDE);
        }
        if ((UN & 0x00002000) == 0x00002000) {
            size += CodedOutputStream.computeBoolSize(21, jDF);
        }
        if ((UN & 0x00004000) == 0x00004000) {
            Object value = jDS;
            size += value instanceof String ? CodedOutputStream.computeStringSize(22, (String) value) : CodedOutputStream.computeBytesSize(22, (ByteString) value);
        }
        if ((UN & 0x00008000) == 0x00008000) {
            Object value = jDT;
            size += value instanceof String ? CodedOutputStream.computeStringSize(23, (String) value) : CodedOutputStream.computeBytesSize(23, (ByteString) value);
        }
        if ((UN & 0x00010000) == 0x00010000) {
            size += CodedOutputStream.computeInt64Size(24, jDU);
        }
        if ((UN & 0x00020000) == 0x00020000) {
            size += CodedOutputStream.computeInt64Size(25, jDV);
        }
        if ((UN & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeBoolSize(26, jDK);
        }
        if ((UN & 0x00040000) == 0x00040000) {
            size += CodedOutputStream.computeEnumSize(27, jDW);
        }
        if ((UN & 0x00080000) == 0x00080000) {
            // Field 33's tag, 264, needs a two-byte varint, so this bool costs 3 bytes instead of
            // 2.
            size += CodedOutputStream.computeBoolSize(33, jAY);
        }
        for (int i = 0; i < jAZ.size(); i++) {
            // Each element adds a two-byte tag (7994), a length varint and the element's own size.
            size += CodedOutputStream.computeMessageSize(999, (MessageLite) jAZ.get(i));
        }
        // This counts every extension, matching the writeUntil call in writeTo that writes all of
        // them.
        size += extensions.getSerializedSize();
        for (Map.Entry entry : (Set<Map.Entry>) unknownFields.fields.entrySet()) {
            UnknownFieldSet.Field value = (UnknownFieldSet.Field) entry.getValue();
            int number = (Integer) entry.getKey();
            int fieldSize = 0;
            for (Long l : (List<Long>) value.varint) {
                fieldSize += CodedOutputStream.computeUInt64Size(number, l);
            }
            for (Integer integer : (List<Integer>) value.fixed32) {
                fieldSize += CodedOutputStream.computeFixed32Size(number, integer);
            }
            for (Long l : (List<Long>) value.fixed64) {
                fieldSize += CodedOutputStream.computeFixed64Size(number, l);
            }
            for (ByteString bytes : (List<ByteString>) value.lengthDelimited) {
                fieldSize += CodedOutputStream.computeBytesSize(number, bytes);
            }
            for (UnknownFieldSet group : (List<UnknownFieldSet>) value.group) {
                fieldSize += CodedOutputStream.computeGroupSize(number, group);
            }
            // Each number's total covers all five wire kinds. This mirrors the loop in writeTo,
            // entry for entry.
            size += fieldSize;
        }
        memoizedSize = size;
        return size;
    }

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

}
