// Stand-in for protobuf's DescriptorProtos: the descriptors and accessor tables of descriptor.proto's option messages.
package com.google.protobuf;

import java.io.IOException;

public final class DescriptorProtos {
    /**
     * Each descriptor here carries only a full name, unlike the library's descriptors, which also
     * describe the fields of the type and the file that declares it.
     */
    static final Descriptors.Descriptor jzU = new Descriptors.Descriptor("com.google.protobuf.bj");
    static final GeneratedMessage.FieldAccessorTable jzV = new GeneratedMessage.FieldAccessorTable(jzU);
    static final Descriptors.Descriptor jAg = new Descriptors.Descriptor("com.google.protobuf.bp");
    static final GeneratedMessage.FieldAccessorTable jAh = new GeneratedMessage.FieldAccessorTable(jAg);
    static final Descriptors.Descriptor jzQ = new Descriptors.Descriptor("com.google.protobuf.cl");
    static final GeneratedMessage.FieldAccessorTable jzR = new GeneratedMessage.FieldAccessorTable(jzQ);
    static final GeneratedMessage.FieldAccessorTable jzH = new GeneratedMessage.FieldAccessorTable(new Descriptors.Descriptor("com.google.protobuf.bw"));
    static final GeneratedMessage.FieldAccessorTable jAj = new GeneratedMessage.FieldAccessorTable(new Descriptors.Descriptor("com.google.protobuf.co"));

    private DescriptorProtos() {
    }

    /** descriptor.proto's UninterpretedOption message: no caller reads its fields, so all of them are kept as unknown fields and written back. */
    public static final class UninterpretedOption extends GeneratedMessage {
        static final UninterpretedOption DEFAULT_INSTANCE = new UninterpretedOption();
        private static final GeneratedMessage.FieldAccessorTable TABLE = new GeneratedMessage.FieldAccessorTable(new Descriptors.Descriptor("com.google.protobuf.cs"));

        /** PARSER */
        public static final Parser fng = new AbstractParser() {
            @Override
            public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new UninterpretedOption(input, extensionRegistry);
            }
        };

        private UninterpretedOption() {
        }

        private UninterpretedOption(Builder builder) {
            super(builder);
        }

        private UninterpretedOption(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
            return TABLE.ensureFieldAccessorsInitialized(UninterpretedOption.class, Builder.class);
        }

        @Override
        public boolean isInitialized() {
            // Always true here, as is the builder's check; the library's UninterpretedOption
            // counts as initialized only when each of its name parts has both of its required
            // fields set.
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

        /** The builder of UninterpretedOption: it merges unknown fields. */
        public static final class Builder extends GeneratedMessage.Builder {
            Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return TABLE.ensureFieldAccessorsInitialized(UninterpretedOption.class, Builder.class);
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
                if (!(other instanceof UninterpretedOption)) {
                    super.a(other);
                } else {
                    mergeUnknownFields(((UninterpretedOption) other).unknownFields);
                }
                return this;
            }

            @Override
            public Builder a(Message other) {
                return c(other);
            }

            @Override

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                // A parse error leaves here as an IllegalArgumentException, after the part already
                // read is merged; the library's builder passes it on as an IOException instead.
                try {
                    return c((UninterpretedOption) fng.parsePartialFrom(input, extensionRegistry));
                } catch (InvalidProtocolBufferException e) {
                    if (e.unfinishedMessage != null) {
                        c((UninterpretedOption) e.unfinishedMessage);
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
            public UninterpretedOption aWs() {
                UninterpretedOption result = new UninterpretedOption(this);
                onBuilt();
                return result;
            }

            @Override
            public UninterpretedOption aWt() {
                return aWs();
            }

            @Override
            public UninterpretedOption buildPartial() {
                return aWs();
            }

            @Override
            public UninterpretedOption build() {
                return aWs();
            }
        }
    }
}
