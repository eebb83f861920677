// Stand-in for descriptor.proto's UninterpretedOption message: no caller reads its fields, so all of them are kept as unknown fields and written back.
package com.google.protobuf;

import java.io.IOException;

public final class cs extends GeneratedMessage {
    static final cs DEFAULT_INSTANCE = new cs();
    private static final GeneratedMessage.FieldAccessorTable TABLE = new GeneratedMessage.FieldAccessorTable(new Descriptors.Descriptor("com.google.protobuf.cs"));

    /** PARSER */
    public static final Parser fng = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new cs(input, extensionRegistry);
        }
    };

    private cs() {
    }

    private cs(Builder builder) {
        super(builder);
    }

    private cs(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.unfinishedMessage = this;
            throw wrapped;
        } finally {
            this.unknownFields = unknownFields.build();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return TABLE.ensureFieldAccessorsInitialized(cs.class, Builder.class);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSize == -1) {
            memoizedSize = unknownFields.getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public Parser getParserForType() {
        return fng;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Message.Builder aWb() {
        return new Builder(null);
    }

    @Override
    public MessageLite.Builder toBuilder() {
        return new Builder(null).c(this);
    }

    @Override
    public MessageLite.Builder newBuilderForType() {
        return new Builder(null);
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Builder(parent);
    }

    /** The builder of cs: it merges unknown fields. */
    public static final class Builder extends GeneratedMessage.Builder {
        Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return TABLE.ensureFieldAccessorsInitialized(cs.class, Builder.class);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return TABLE.descriptor;
        }

        @Override
        public Builder c(Message other) {
            if (!(other instanceof cs)) {
                super.a(other);
            } else {
                mergeUnknownFields(((cs) other).unknownFields);
            }
            return this;
        }

        @Override
        public Builder a(Message other) {
            return c(other);
        }

        @Override

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                return c((cs) fng.parsePartialFrom(input, extensionRegistry));
            } catch (InvalidProtocolBufferException e) {
                if (e.unfinishedMessage != null) {
                    c((cs) e.unfinishedMessage);
                }
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFrom(input, extensionRegistry);
        }

        @Override
        public Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFrom(input, extensionRegistry);
        }
        @Override
        public cs aWs() {
            cs result = new cs(this);
            onBuilt();
            return result;
        }

        @Override
        public cs aWt() {
            return aWs();
        }

        @Override
        public cs buildPartial() {
            return aWs();
        }

        @Override
        public cs build() {
            return aWs();
        }
    }
}
