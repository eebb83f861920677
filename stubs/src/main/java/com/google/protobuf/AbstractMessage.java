// Stand-in for protobuf's AbstractMessage: the base of messages with descriptors.
package com.google.protobuf;

public abstract class AbstractMessage extends AbstractMessageLite implements Message {
    /** AbstractMessage.Builder. */
    public abstract static class Builder extends AbstractMessageLite.Builder implements Message.Builder {
        /**
         * mergeFrom(Message) for a message of another class than the builder's own, which generated
         * builders hand on here: only messages of the same type can be merged.
         */
        public AbstractMessage.Builder a(Message other) {
            if (other.getDefaultInstanceForType() != getDefaultInstanceForType()) {
                throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
            }
            return this;
        }

        /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
        public abstract AbstractMessage.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry);

        protected static RuntimeException newUninitializedMessageException(Message message) {
            return new IllegalStateException("Message missing required fields: " + message.getClass().getName());
        }
    }
}
