// Stand-in for protobuf's AbstractMessageLite: the base of messages, which writes them to bytes.
package com.google.protobuf;

public abstract class AbstractMessageLite implements MessageLite {
    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        writeTo(new CodedOutputStream(result, 0, result.length));
        return result;
    }

    /** AbstractMessageLite.Builder. */
    public abstract static class Builder implements MessageLite.Builder {
        /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
        public abstract AbstractMessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry);
    }
}
