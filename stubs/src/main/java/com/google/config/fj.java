// Stand-in for the protobuf lite runtime's GeneratedMessageLite.MethodToInvoke (obfuscated as com.google.config.fj): the operations a lite message's dynamic method performs.
package com.google.config;

public enum fj {
    IS_INITIALIZED,
    MAKE_IMMUTABLE,
    MERGE_FROM_INSTANCE,
    MERGE_FROM_STREAM,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER,
}
