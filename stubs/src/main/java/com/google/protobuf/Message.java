// Stand-in for protobuf's Message: a message with descriptors and unknown fields.
package com.google.protobuf;

public interface Message extends MessageLite, MessageOrBuilder {
    /** newBuilderForType */
    Message.Builder aWb();

    /** Message.Builder. */
    public interface Builder extends MessageLite.Builder, MessageOrBuilder {
        /** mergeFrom(Message) */
        Message.Builder c(Message other);

        /** buildPartial */
        Message aWs();

        Message aWt();

        /** getDescriptorForType */
        Descriptors.Descriptor getDescriptorForType();
    }
}
