/*
 * A message with one optional field, number 1 with wire tag 10, held in jAx, plus any unknown
 * fields. The parsing constructor reads tags until end of input or until parseUnknownField
 * declines a tag, storing field 1 as raw bytes; fng wraps that constructor as the parser. writeTo
 * and getSerializedSize emit field 1 only when bit 1 of UN is set, followed by the unknown fields,
 * and the size is cached after the first computation. Builder methods return a new bx, seeded from
 * this message through a(...) unless it is the default instance jEt.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class bw extends GeneratedMessage implements by {
    private static final long serialVersionUID = 0;
    /**
     * Made by the private constructor, so jAx is the empty string and UN is 0.
     */
    static final bw jEt = new bw();
    static final Parser fng = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new bw(input, extensionRegistry);
        }
    };
    /**
     * Memo for isInitialized: -1 means not yet checked, 1 true, 0 false.
     */
    private byte iRw = -1;
    /**
     * Holds either a String or the raw ByteString bytes; writing and sizing accept both.
     */
    volatile Object jAx;
    /**
     * Bit 1 is set when field 1 was read from input.
     */
    int UN;

    @Override
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new bx(parent);
    }

    /**
     * defaultInstance is assigned jEt, so the comparison holds and a new, unseeded bx is returned.
     */
    @Override
    public final Message.Builder aWb() {
        bw defaultInstance = jEt;
        return defaultInstance == jEt ? new bx() : new bx().a(defaultInstance);
    }

    /**
     * The default instance yields an empty bx; any other message is copied into one through
     * a(this).
     */
    @Override
    public final MessageLite.Builder toBuilder() {
        return this == jEt ? new bx() : new bx().a(this);
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        bw defaultInstance = jEt;
        return defaultInstance == jEt ? new bx() : new bx().a(defaultInstance);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return jEt;
    }

    bw(GeneratedMessage.Builder builder) {
        super(builder);
    }

    private bw() {
        this.jAx = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Starts from the private constructor's state, with empty jAx and UN 0. Tag 0 (end of input)
     * stops the loop, tag 10 stores field 1 as a ByteString, and any other tag goes to
     * parseUnknownField, whose false result also stops the loop.
     */
    bw(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        int tag = input.readTag();
                        ByteString bs;
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                bs = input.readBytes();
                                this.UN |= 1;
                                this.jAx = bs;
                                break;
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                    break;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels on the exception, so a caller can
                        // still use the fields read so far.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Wrapped into InvalidProtocolBufferException so the partial message can be attached the same way.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jzH.ensureFieldAccessorsInitialized(bw.class, bx.class);
    }

    /**
     * No field is required here, so the first call caches 1 and returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.iRw;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.iRw = (byte) 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        // Written only when the presence bit is set; writeString encodes a String as UTF-8, and a
        // ByteString is written unchanged.
        if ((this.UN & 1) == 1) {
            Object name = this.jAx;
            if (name instanceof String) {
                output.writeString(1, (String) name);
            } else {
                output.writeBytes(1, (ByteString) name);
            }
        }
        // After field 1, unknown fields are written per field number, in the order varint, fixed32, fixed64,
        // lengthDelimited, group.
        for (Map.Entry entry : (Set<Map.Entry>) this.unknownFields.fields.entrySet()) {
            UnknownFieldSet.Field value = (UnknownFieldSet.Field) entry.getValue();
            int num = (Integer) entry.getKey();
            for (Long longValue : (List<Long>) value.varint) {
                output.writeUInt64(num, longValue.longValue());
            }
            for (Integer intValue : (List<Integer>) value.fixed32) {
                output.writeFixed32(num, intValue.intValue());
            }
            for (Long longValue2 : (List<Long>) value.fixed64) {
                output.writeFixed64(num, longValue2.longValue());
            }
            for (ByteString bytes : (List<ByteString>) value.lengthDelimited) {
                output.writeBytes(num, bytes);
            }
            for (UnknownFieldSet group : (List<UnknownFieldSet>) value.group) {
                output.writeGroup(num, group);
            }
        }
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSize caches the size, with -1 meaning not computed. Once stored it is never recomputed,
        // so the message must not change afterwards.
        int serializedSize = this.memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if ((this.UN & 1) == 1) {
            Object name = this.jAx;
            if (name instanceof String) {
                serializedSize = 0 + CodedOutputStream.computeStringSize(1, (String) name);
            } else {
                serializedSize = 0 + CodedOutputStream.computeBytesSize(1, (ByteString) name);
            }
        }
        // size holds the field-1 total, and serializedSize is reused as a subtotal for each
        // unknown field number. For example, jAx = "a" gives 1 tag byte + 1 length byte + 1 data
        // byte = 3.
        int size = serializedSize;
        for (Map.Entry entry : (Set<Map.Entry>) this.unknownFields.fields.entrySet()) {
            UnknownFieldSet.Field value = (UnknownFieldSet.Field) entry.getValue();
            int num = (Integer) entry.getKey();
            serializedSize = 0;
            for (Long longValue : (List<Long>) value.varint) {
                serializedSize += CodedOutputStream.computeUInt64Size(num, longValue.longValue());
            }
            for (Integer intValue : (List<Integer>) value.fixed32) {
                serializedSize += CodedOutputStream.computeFixed32Size(num, intValue.intValue());
            }
            for (Long longValue2 : (List<Long>) value.fixed64) {
                serializedSize += CodedOutputStream.computeFixed64Size(num, longValue2.longValue());
            }
            for (ByteString bytes : (List<ByteString>) value.lengthDelimited) {
                serializedSize += CodedOutputStream.computeBytesSize(num, bytes);
            }
            for (UnknownFieldSet group : (List<UnknownFieldSet>) value.group) {
                serializedSize += CodedOutputStream.computeGroupSize(num, group);
            }
            size += serializedSize;
        }
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final Parser getParserForType() {
        return fng;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
