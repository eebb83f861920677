/*
 * Holds one message with three optional text-or-bytes fields and an optional nested co value, and
 * converts it to and from the protobuf wire format. The stream constructor, reached through fng,
 * reads tags until the input ends and records each field it finds as a bit in UN. writeTo and
 * getSerializedSize walk the same UN bits and unknown fields in the same order, so the reported
 * size matches the bytes written. isInitialized looks only at field 4. The builder type cm copies
 * values in and out through aWb, toBuilder and newBuilderForType.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Message with optional fields 1 to 3, each a String or ByteString, and an optional co message in field
 * 4. UN bits 1, 2, 4 and 8 mark fields 1 to 4 in that order.
 */
public final class cl extends GeneratedMessage implements cn {

    private static final long serialVersionUID = 0;
    /**
     * Memo for isInitialized: -1 means not yet checked, 1 means initialized, 0 means not
     * initialized.
     */
    private byte iRw = -1;
    // Presence bits of the optional fields.
    int UN;
    /**
     * Holds either a String or a ByteString. The parser always stores ByteString, and the writer and size code
     * accept both.
     */
    volatile Object jAx;
    volatile Object jEO;
    volatile Object jEP;
    /**
     * May be null; every reader substitutes co.jEV in that case.
     */
    co jEQ;
    /**
     * Shared empty instance. toBuilder and cm.a compare against it by identity to skip copying.
     */
    static final cl jER = new cl();
    /**
     * Each parse builds a fresh cl from the stream; cm.y goes through this parser.
     */
    static final Parser fng = new AbstractParser() {
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new cl(input, extensionRegistry);
        }
    };

    /**
     * Used by cm.aXy, which assigns the fields and UN right after construction.
     */
    cl(GeneratedMessage.Builder builder) {
        super(builder);
    }

    /**
     * Strings start empty and UN starts at 0, so no field counts as present until the parser or a
     * builder sets its bit.
     */
    private cl() {
        jAx = "";
        jEO = "";
        jEP = "";
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    cl(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is the field number shifted left by 3, OR'd with the wire type;
                        // for field 1 as length-delimited (type 2) that is 1<<3|2 = 10, and fields
                        // 2 to 4 give 18, 26 and 34.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // The bytes are kept raw; writeTo and getSerializedSize accept a
                                // ByteString, so no decoding is needed.
                                ByteString bytes = input.readBytes();
                                UN |= 1;
                                jAx = bytes;
                                break;
                            }
                            case 18: {
                                ByteString bytes = input.readBytes();
                                UN |= 2;
                                jEO = bytes;
                                break;
                            }
                            case 26: {
                                ByteString bytes = input.readBytes();
                                UN |= 4;
                                jEP = bytes;
                                break;
                            }
                            case 34: {
                                // If field 4 already appeared, the earlier value and the newly
                                // read one are combined through cp and aXB instead of the new one
                                // simply replacing it.
                                cp subBuilder = null;
                                if ((UN & 8) == 8) {
                                    co current = jEQ;
                                    subBuilder = current == co.jEV ? new cp() : new cp().a(current);
                                }
                                jEQ = (co) input.readMessage(co.fng, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.a(jEQ);
                                    jEQ = subBuilder.aXB();
                                }
                                UN |= 8;
                                break;
                            }
                            default:
                                // Unrecognised tags are stored in unknownFields; a false return
                                // stops the loop.
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The half-filled message rides on the exception so callers such as cm.y
                        // can still merge what was read.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Other I/O errors are wrapped so that they also carry the partial
                        // message.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                } catch (Throwable th) {
                    // Unknown fields are built even on failure, so the attached partial message is
                    // complete as far as it got.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original exception unchanged.
            throw sneakyThrow(thrown);
        }
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jzR.ensureFieldAccessorsInitialized(cl.class, cm.class);
    }

    /**
     * The result is computed once and stored in iRw; later calls return the stored answer.
     */
    public final boolean isInitialized() {
        byte cached = iRw;
        if (cached == 1) {
            return true;
        }
        if (cached == 0) {
            return false;
        }
        // With field 4 absent there is nothing else to check, so the message counts as
        // initialized.
        if (!((UN & 8) == 8)) {
            iRw = 1;
            return true;
        }
        co options = jEQ;
        if (options == null) {
            options = co.jEV;
        }
        if (options.isInitialized()) {
            iRw = 1;
            return true;
        }
        iRw = 0;
        return false;
    }

    public final void writeTo(CodedOutputStream output) {
        if ((UN & 1) == 1) {
            Object value = jAx;
            // A String is written as UTF-8 and a ByteString as-is; both become a length-delimited
            // field under the same tag.
            if (value instanceof String) {
                output.writeString(1, (String) value);
            } else {
                output.writeBytes(1, (ByteString) value);
            }
        }
        if ((UN & 2) == 2) {
            Object value = jEO;
            if (value instanceof String) {
                output.writeString(2, (String) value);
            } else {
                output.writeBytes(2, (ByteString) value);
            }
        }
        if ((UN & 4) == 4) {
            Object value = jEP;
            if (value instanceof String) {
                output.writeString(3, (String) value);
            } else {
                output.writeBytes(3, (ByteString) value);
            }
        }
        if ((UN & 8) == 8) {
            // A null value is written as co.jEV, so a present field 4 always produces output.
            output.writeMessage(4, jEQ == null ? co.jEV : jEQ);
        }
        // Unknown fields are replayed per field number in the order varint, fixed32, fixed64,
        // length-delimited, group; getSerializedSize has to add them up the same way or its result
        // will not match the bytes written.
        for (Map.Entry entry : (Set<Map.Entry>) unknownFields.fields.entrySet()) {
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
     * Cached in memoizedSize, where -1 means not computed. The cache holds only while the fields do not
     * change after the first call.
     */
    public final int getSerializedSize() {
        int cachedSize = memoizedSize;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0;
        if ((UN & 1) == 1) {
            Object value = jAx;
            if (value instanceof String) {
                // Plain assignment rather than += is correct here because field 1 is the first
                // contribution and size is still 0.
                size = CodedOutputStream.computeStringSize(1, (String) value);
            } else {
                size = CodedOutputStream.computeBytesSize(1, (ByteString) value);
            }
        }
        if ((UN & 2) == 2) {
            Object value = jEO;
            size += value instanceof String ? CodedOutputStream.computeStringSize(2, (String) value) : CodedOutputStream.computeBytesSize(2, (ByteString) value);
        }
        if ((UN & 4) == 4) {
            Object value = jEP;
            size += value instanceof String ? CodedOutputStream.computeStringSize(3, (String) value) : CodedOutputStream.computeBytesSize(3, (ByteString) value);
        }
        if ((UN & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, jEQ == null ? co.jEV : jEQ);
        }
        // Mirrors the unknown-field loop in writeTo, type by type.
        int unknownSize = 0;
        for (Map.Entry entry : (Set<Map.Entry>) unknownFields.fields.entrySet()) {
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
        int total = size + unknownSize;
        memoizedSize = total;
        return total;
    }

    /**
     * prototype is always jER, so this always returns a fresh empty cm.
     */
    public final Message.Builder aWb() {
        cm builder;
        cl prototype = jER;
        if (prototype == jER) {
            builder = new cm();
        } else {
            builder = new cm().a(prototype);
        }
        return builder;
    }

    /**
     * The shared empty instance yields a fresh builder; any other instance is copied in through
     * cm.a.
     */
    public final MessageLite.Builder toBuilder() {
        cm builder;
        if (this == jER) {
            builder = new cm();
        } else {
            builder = new cm().a(this);
        }
        return builder;
    }

    /**
     * Gives the new builder a parent that it reports its changes to.
     */
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new cm(parent);
    }

    public final MessageLite.Builder newBuilderForType() {
        cm builder;
        cl prototype = jER;
        if (prototype == jER) {
            builder = new cm();
        } else {
            builder = new cm().a(prototype);
        }
        return builder;
    }

    public final Message getDefaultInstanceForType() {
        return jER;
    }

    public final Parser getParserForType() {
        return fng;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the checked exception passes through without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
