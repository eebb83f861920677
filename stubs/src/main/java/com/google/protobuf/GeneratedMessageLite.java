// Stand-in for the protobuf lite runtime's GeneratedMessageLite: a lite message that does its work through its dynamicMethod.
package com.google.protobuf;

public abstract class GeneratedMessageLite extends AbstractMessageLite implements MessageLite {
    /** The fields this message does not know. */
    protected UnknownFieldSetLite unknownFields = UnknownFieldSetLite.DEFAULT_INSTANCE;
    /** -1 until computed. */
    protected int memoizedSerializedSize = -1;

    /** The operations a lite message's dynamic method performs. */
    public enum MethodToInvoke {
        IS_INITIALIZED,
        MAKE_IMMUTABLE,
        MERGE_FROM_INSTANCE,
        MERGE_FROM_STREAM,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER,
    }

    protected abstract Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1);

    /**
     * dynamicMethod, as code outside the runtime calls it (with no second argument): the same
     * operation.
     */
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Void arg1) {
        return dynamicMethod(method, arg0, (Object) arg1);
    }

    public abstract void writeTo(CodedOutputStream output);

    public abstract int getSerializedSize();

    /** Freezes the message's lists and its unknown fields. */
    public final void makeImmutable() {
        dynamicMethod(MethodToInvoke.MAKE_IMMUTABLE, null, null);
        unknownFields.makeImmutable();
    }

    public final boolean isInitialized() {
        return dynamicMethod(MethodToInvoke.IS_INITIALIZED, Boolean.TRUE, null) != null;
    }

    public final Builder toBuilder() {
        Builder builder = newBuilderForType();
        builder.mergeFrom(this);
        return builder;
    }

    public final Parser getParserForType() {
        return (Parser) dynamicMethod(MethodToInvoke.GET_PARSER, null, null);
    }

    public final Builder newBuilderForType() {
        return (Builder) dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
    }

    /** A frozen message of defaultInstance's type read from data. */
    @SuppressWarnings("unchecked")
    public static <T extends GeneratedMessageLite> T parseFrom(T defaultInstance, byte[] data) throws InvalidProtocolBufferException {
        return (T) defaultInstance.getParserForType().parsePartialFrom(new CodedInputStream(data, 0, data.length));
    }

    /** Builds a lite message by merging into a mutable copy. */
    public abstract static class Builder implements MessageLite.Builder {
        private final GeneratedMessageLite defaultInstance;
        /** The message being built. */
        public GeneratedMessageLite instance;
        private boolean isBuilt;

        protected Builder(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }

        /** Makes the message being built the builder's own before it changes. */
        public final void copyOnWrite() {
            if (isBuilt) {
                GeneratedMessageLite copy = (GeneratedMessageLite) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
                copy.dynamicMethod(MethodToInvoke.MERGE_FROM_INSTANCE, instance, null);
                instance = copy;
                isBuilt = false;
            }
        }

        public final Builder mergeFrom(GeneratedMessageLite other) {
            copyOnWrite();
            instance.dynamicMethod(MethodToInvoke.MERGE_FROM_INSTANCE, other, null);
            return this;
        }

        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            copyOnWrite();
            instance.dynamicMethod(MethodToInvoke.MERGE_FROM_STREAM, input, null);
            return this;
        }

        public final boolean isInitialized() {
            return instance.isInitialized();
        }

        /** Freezes and hands out the message; a later change works on a copy. */
        public final GeneratedMessageLite buildPartial() {
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }

        /** The built message; one that is not initialized fails. */
        public final GeneratedMessageLite build() {
            GeneratedMessageLite message = buildPartial();
            if (!message.isInitialized()) {
                throw new IllegalStateException("Message is not initialized: " + message.getClass().getName());
            }
            return message;
        }
    }

    /** Parses by merging the stream into a new mutable instance. */
    public static class DefaultInstanceBasedParser extends AbstractParser {
        private final GeneratedMessageLite defaultInstance;

        public DefaultInstanceBasedParser(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            GeneratedMessageLite message = (GeneratedMessageLite) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
            try {
                message.dynamicMethod(MethodToInvoke.MERGE_FROM_STREAM, input, null);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof InvalidProtocolBufferException) {
                    throw (InvalidProtocolBufferException) e.getCause();
                }
                throw e;
            }
            message.makeImmutable();
            return message;
        }
    }
}
