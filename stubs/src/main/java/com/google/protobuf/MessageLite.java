// Stand-in for protobuf's MessageLite: a message that can size, write and read itself back.
package com.google.protobuf;

public interface MessageLite extends MessageLiteOrBuilder {
    byte[] toByteArray();

    Parser getParserForType();

    int getSerializedSize();

    void writeTo(CodedOutputStream output);

    MessageLite.Builder toBuilder();

    MessageLite.Builder newBuilderForType();

    boolean isInitialized();

    /** MessageLite.Builder. */
    public interface Builder extends MessageLiteOrBuilder {
        MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry);

        MessageLite buildPartial();

        MessageLite build();

        boolean isInitialized();
    }
}
