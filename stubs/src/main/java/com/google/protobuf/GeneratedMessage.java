// Stand-in for protobuf's GeneratedMessage: the base of generated messages, holding their unknown fields and size.
package com.google.protobuf;

import java.io.IOException;

public abstract class GeneratedMessage extends AbstractMessage {
    /** alwaysUseFieldBuilders: builders make nested field builders up front only when set (tests). */
    protected static boolean jHs = false;

    /** The fields read that the message does not know. */
    protected UnknownFieldSet jGZ;
    /** The serialized size once computed, else -1. */
    protected int jyX = -1;

    protected GeneratedMessage() {
        this.jGZ = UnknownFieldSet.getDefaultInstance();
    }

    protected GeneratedMessage(GeneratedMessage.Builder builder) {
        this.jGZ = builder.aVY();
    }

    @Override
    public UnknownFieldSet aVY() {
        return jGZ;
    }

    /** internalGetFieldAccessorTable */
    protected abstract GeneratedMessage.FieldAccessorTable aVZ();

    /** newBuilderForType(parent) */
    protected abstract Message.Builder a(GeneratedMessage.BuilderParent parent);

    /** parseUnknownField: false for an end-group tag, which ends the message. */
    protected boolean a(CodedInputStream input, UnknownFieldSet.Builder unknownFields, ExtensionRegistryLite extensionRegistry, int tag) throws IOException {
        return unknownFields.mergeFieldFrom(tag, input);
    }

    /** makeExtensionsImmutable; a message without extensions has none. */
    protected void aYn() {
    }

    /** full protobuf's GeneratedMessage.Builder: the base of generated builders. */
    public abstract static class Builder extends AbstractMessage.Builder {
        private final GeneratedMessage.BuilderParent builderParent;
        /** isClean: nothing changed since the parent was last told. */
        protected boolean jHv;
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

        /** internalGetFieldAccessorTable */
        protected abstract GeneratedMessage.FieldAccessorTable aVZ();

        @Override
        public UnknownFieldSet aVY() {
            return unknownFields;
        }

        /** mergeUnknownFields */
        public GeneratedMessage.Builder b(UnknownFieldSet other) {
            this.unknownFields = UnknownFieldSet.aZh().a(unknownFields).a(other).aZi();
            onChanged();
            return this;
        }

        /** onBuilt: the parent is told again on the next change. */
        protected void aYo() {
            if (builderParent != null) {
                jHv = true;
            }
        }

        /** getParentForChildren */
        protected GeneratedMessage.BuilderParent aYr() {
            return meAsParent;
        }

        protected final void onChanged() {
            if (jHv && builderParent != null) {
                builderParent.markDirty();
                jHv = false;
            }
        }
    }

    /** full protobuf's GeneratedMessage.BuilderParent: told when a nested builder changes. */
    public interface BuilderParent {
        void markDirty();
    }

    /** full protobuf's GeneratedMessage.ExtendableBuilder: a builder that also holds extensions. */
    public abstract static class ExtendableBuilder extends GeneratedMessage.Builder {
        /** The extension fields being built. */
        protected FieldSet jHx = new FieldSet();

        protected ExtendableBuilder() {
        }

        protected ExtendableBuilder(GeneratedMessage.BuilderParent parent) {
            super(parent);
        }

        /** mergeExtensionFields */
        protected final void a(GeneratedMessage.ExtendableMessage other) {
            jHx.mergeFrom(other.jHx);
            onChanged();
        }
    }

    /** full protobuf's GeneratedMessage.ExtendableMessage: a generated message that also holds extensions. */
    public abstract static class ExtendableMessage extends GeneratedMessage {
        /** The extension fields. */
        protected final FieldSet jHx;

        protected ExtendableMessage() {
            this.jHx = new FieldSet();
        }

        protected ExtendableMessage(GeneratedMessage.ExtendableBuilder builder) {
            super(builder);
            this.jHx = builder.jHx.copy();
            this.jHx.aVv();
        }

        @Override
        protected void aYn() {
            jHx.aVv();
        }

        /** full protobuf's ExtendableMessage.ExtensionWriter: writes a message's extensions among its fields. */
        public static final class ExtensionWriter {
            private final GeneratedMessage.ExtendableMessage message;
            private final boolean messageSetWireFormat;

            public ExtensionWriter(GeneratedMessage.ExtendableMessage message, boolean messageSetWireFormat) {
                this.message = message;
                this.messageSetWireFormat = messageSetWireFormat;
            }

            /** writeUntil: the extensions numbered below end. */
            public void a(int end, CodedOutputStream output) {
                message.jHx.writeUntil(end, output);
            }
        }
    }

    /** full protobuf's GeneratedMessage.FieldAccessorTable: ties a descriptor to its message and builder classes. */
    public static final class FieldAccessorTable {
        /** The descriptor of the message type. */
        public final Descriptors.Descriptor jHg;
        private Class<?> messageClass;
        private Class<?> builderClass;

        public FieldAccessorTable(Descriptors.Descriptor descriptor) {
            this.jHg = descriptor;
        }

        /** ensureFieldAccessorsInitialized */
        public synchronized GeneratedMessage.FieldAccessorTable i(Class<?> messageClass, Class<?> builderClass) {
            if (this.messageClass == null) {
                this.messageClass = messageClass;
                this.builderClass = builderClass;
            }
            return this;
        }
    }

    /** full protobuf's ExtendableMessageOrBuilder. */
    public interface ExtendableMessageOrBuilder extends MessageOrBuilder {
    }
}
