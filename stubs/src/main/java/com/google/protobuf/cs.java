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
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.aZh();
        try {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !a(input, unknownFields, extensionRegistry, tag)) {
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
            this.jGZ = unknownFields.aZi();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable aVZ() {
        return TABLE.i(cs.class, Builder.class);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        jGZ.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        if (jyX == -1) {
            jyX = jGZ.getSerializedSize();
        }
        return jyX;
    }

    @Override
    public Parser getParserForType() {
        return fng;
    }

    @Override
    public Message aWe() {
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
    protected Message.Builder a(GeneratedMessage.BuilderParent parent) {
        return new Builder(parent);
    }

    /** The builder of cs: it merges unknown fields. */
    public static final class Builder extends GeneratedMessage.Builder {
        Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable aVZ() {
            return TABLE.i(cs.class, Builder.class);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public Message aWe() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Descriptors.Descriptor aWg() {
            return TABLE.jHg;
        }

        @Override
        public Builder c(Message other) {
            if (!(other instanceof cs)) {
                super.a(other);
            } else {
                b(((cs) other).jGZ);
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
            aYo();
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
