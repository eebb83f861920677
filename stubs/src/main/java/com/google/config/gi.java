// Stand-in for the protobuf lite runtime's MessageLite (obfuscated as com.google.config.gi): a message that can be written and read back.
package com.google.config;

public interface gi extends gk {
    byte[] toByteArray();

    /** getParserForType */
    gv aWa();
}
