// Stand-in for protobuf's GeneratedMessage: the base of generated messages, holding their unknown fields and size.
package com.google.protobuf;

import java.io.IOException;

public abstract class GeneratedMessage extends AbstractMessage {
    /** Builders make nested field builders up front only when set (tests). */
    protected static boolean alwaysUseFieldBuilders = false;

    /** The fields read that the message does not know. */
    protected UnknownFieldSet unknownFields;
    /** The serialized size once computed, else -1. */
    protected int memoizedSize = -1;

    protected GeneratedMessage() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    protected GeneratedMessage(GeneratedMessage.Builder builder) {
        this.unknownFields = builder.getUnknownFields();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    protected abstract GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable();

    /** newBuilderForType(parent) */
    protected abstract Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent);

    /** False for an end-group tag, which ends the message. */
    protected boolean parseUnknownField(CodedInputStream input, UnknownFieldSet.Builder unknownFields, ExtensionRegistryLite extensionRegistry, int tag) throws IOException {
        return unknownFields.mergeFieldFrom(tag, input);
    }

    /** A message without extensions has none. */
    protected void makeExtensionsImmutable() {
    }

    /** The base of generated builders. */
    public abstract static class Builder extends AbstractMessage.Builder {
        private final GeneratedMessage.BuilderParent builderParent;
        /** Nothing changed since the parent was last told. */
        protected boolean isClean;
        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        private final GeneratedMessage.BuilderParent meAsParent = new GeneratedMessage.BuilderParent() {
            @Override
            public void markDirty() {
                onChanged();
            }
        };

        protected Builder() {
            this(null);
        }

        protected Builder(GeneratedMessage.BuilderParent parent) {
            this.builderParent = parent;
        }

        protected abstract GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable();

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public GeneratedMessage.Builder mergeUnknownFields(UnknownFieldSet other) {
            this.unknownFields = UnknownFieldSet.newBuilder().mergeFrom(unknownFields).mergeFrom(other).build();
            onChanged();
            return this;
        }

        /** The parent is told again on the next change. */
        protected void onBuilt() {
            if (builderParent != null) {
                isClean = true;
            }
        }

        protected GeneratedMessage.BuilderParent getParentForChildren() {
            return meAsParent;
        }

        protected final void onChanged() {
            if (isClean && builderParent != null) {
                builderParent.markDirty();
                isClean = false;
            }
        }
    }

    /** Told when a nested builder changes. */
    public interface BuilderParent {
        void markDirty();
    }

    /** A builder that also holds extensions. */
    public abstract static class ExtendableBuilder extends GeneratedMessage.Builder {
        /** The extension fields being built. */
        protected FieldSet extensions = new FieldSet();

        protected ExtendableBuilder() {
        }

        protected ExtendableBuilder(GeneratedMessage.BuilderParent parent) {
            super(parent);
        }

        protected final void mergeExtensionFields(GeneratedMessage.ExtendableMessage other) {
            extensions.mergeFrom(other.extensions);
            onChanged();
        }
    }

    /** A generated message that also holds extensions. */
    public abstract static class ExtendableMessage extends GeneratedMessage {
        /** The extension fields. */
        protected final FieldSet extensions;

        protected ExtendableMessage() {
            this.extensions = new FieldSet();
        }

        protected ExtendableMessage(GeneratedMessage.ExtendableBuilder builder) {
            super(builder);
            this.extensions = builder.extensions.copy();
            this.extensions.makeImmutable();
        }

        @Override
        protected void makeExtensionsImmutable() {
            this.extensions.makeImmutable();
        }

        /** Writes a message's extensions among its fields. */
        public static final class ExtensionWriter {
            private final GeneratedMessage.ExtendableMessage message;
            private final boolean messageSetWireFormat;

            public ExtensionWriter(GeneratedMessage.ExtendableMessage message, boolean messageSetWireFormat) {
                this.message = message;
                this.messageSetWireFormat = messageSetWireFormat;
            }

            /** The extensions numbered below end. */
            public void writeUntil(int end, CodedOutputStream output) {
                message.extensions.writeUntil(end, output);
            }
        }
    }

    /** Ties a descriptor to its message and builder classes. */
    public static final class FieldAccessorTable {
        /** The descriptor of the message type. */
        public final Descriptors.Descriptor descriptor;
        private Class<?> messageClass;
        private Class<?> builderClass;

        public FieldAccessorTable(Descriptors.Descriptor descriptor) {
            this.descriptor = descriptor;
        }

        public synchronized GeneratedMessage.FieldAccessorTable ensureFieldAccessorsInitialized(Class<?> messageClass, Class<?> builderClass) {
            if (this.messageClass == null) {
                this.messageClass = messageClass;
                this.builderClass = builderClass;
            }
            return this;
        }
    }

    /** ExtendableMessageOrBuilder. */
    public interface ExtendableMessageOrBuilder extends MessageOrBuilder {
    }
}
