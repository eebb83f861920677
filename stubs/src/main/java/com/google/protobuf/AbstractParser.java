// Stand-in for protobuf's AbstractParser: the base of parsers.
package com.google.protobuf;

public abstract class AbstractParser implements Parser {
    @Override
    public Object parsePartialFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return parsePartialFrom(input, ExtensionRegistryLite.EMPTY);
    }
}
