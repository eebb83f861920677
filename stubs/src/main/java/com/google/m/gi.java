// Stand-in for full protobuf's MessageLite (obfuscated as com.google.m.gi): a message that can size and write itself.
package com.google.m;

public interface gi {
    int getSerializedSize();

    /** writeTo */
    void a(p output);

    /** getParserForType */
    gv aWa();

    /** toBuilder */
    gj aWc();

    /** newBuilderForType */
    gj aWd();

    boolean isInitialized();
}
