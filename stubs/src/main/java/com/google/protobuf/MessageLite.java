// Stand-in for the protobuf lite runtime's MessageLite: a message that can be written and read back.
package com.google.protobuf;

public interface MessageLite extends MessageLiteOrBuilder {
    byte[] toByteArray();

    Parser getParserForType();
}
